// Stand-in for Play services' obfuscated flag set D1_2 (each flag gives back the value it was made with).
package com.google.android.gms.internal.measurement;

public final class D1_2 {
    public static final e1_2 a = new e1_2(false);
}
