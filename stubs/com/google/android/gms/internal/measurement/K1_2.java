// Stand-in for Play services' obfuscated flag-holder supplier K1_2.
package com.google.android.gms.internal.measurement;

public final class K1_2 {
    public static final K1_2 y = new K1_2();
    public final c1 x = new c1(new M1_2());
}
