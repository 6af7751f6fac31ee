// Stand-in for Play services' obfuscated flag-holder supplier i1_2.
package com.google.android.gms.internal.measurement;

public final class i1_2 {
    public static final i1_2 y = new i1_2();
    public final c1 x = new c1(new j1_2());
}
