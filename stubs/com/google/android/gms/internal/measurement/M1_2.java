// Stand-in for Play services' obfuscated flag holder M1_2.
package com.google.android.gms.internal.measurement;

public final class M1_2 {
}
