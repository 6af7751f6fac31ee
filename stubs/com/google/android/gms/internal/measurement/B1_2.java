// Stand-in for Play services' obfuscated flag-holder supplier B1_2.
package com.google.android.gms.internal.measurement;

public final class B1_2 {
    public static final B1_2 y = new B1_2();
    public final c1 x = new c1(new C1_2());
}
