// Stand-in for Play services' obfuscated flag set r1_2 (each flag gives back the value it was made with).
package com.google.android.gms.internal.measurement;

public final class r1_2 {
    public static final e1_2 a = new e1_2("");
    public static final e1_2 b = new e1_2("");
    public static final e1_2 c = new e1_2("");
}
