// Stand-in for Play services' obfuscated flag-holder supplier E1_2.
package com.google.android.gms.internal.measurement;

public final class E1_2 {
    public static final E1_2 y = new E1_2();
    public final c1 x = new c1(new F1_2());
}
