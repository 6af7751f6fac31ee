// Stand-in for Play services' obfuscated flag-holder supplier g2_2.
package com.google.android.gms.internal.measurement;

public final class g2_2 {
    public static final g2_2 y = new g2_2();
    public final c1 x = new c1(new h2_2());
}
