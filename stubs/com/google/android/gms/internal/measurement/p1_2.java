// Stand-in for Play services' obfuscated flag-holder supplier p1_2.
package com.google.android.gms.internal.measurement;

public final class p1_2 {
    public static final p1_2 y = new p1_2();
    public final c1 x = new c1(new q1());
}
