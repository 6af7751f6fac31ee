// Stand-in for Play services' obfuscated flag-holder supplier a2_2.
package com.google.android.gms.internal.measurement;

public final class a2_2 {
    public static final a2_2 y = new a2_2();
    public final c1 x = new c1(new b2_2());
}
