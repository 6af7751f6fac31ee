// Stand-in for Play services' obfuscated flag-holder supplier m1_2.
package com.google.android.gms.internal.measurement;

public final class m1_2 {
    public static final m1_2 y = new m1_2();
    public final c1 x = new c1(new n1_2());
}
