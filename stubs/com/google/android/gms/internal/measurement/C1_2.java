// Stand-in for Play services' obfuscated flag holder C1_2.
package com.google.android.gms.internal.measurement;

public final class C1_2 {
}
