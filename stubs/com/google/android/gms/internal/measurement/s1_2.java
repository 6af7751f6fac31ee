// Stand-in for Play services' obfuscated flag-holder supplier s1_2.
package com.google.android.gms.internal.measurement;

public final class s1_2 {
    public static final s1_2 y = new s1_2();
    public final c1 x = new c1(new t1_2());
}
