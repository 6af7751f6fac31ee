// Stand-in for Play services' obfuscated flag holder b2_2.
package com.google.android.gms.internal.measurement;

public final class b2_2 {
}
