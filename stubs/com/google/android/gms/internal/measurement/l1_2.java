// Stand-in for Play services' obfuscated flag set l1_2 (each flag gives back the value it was made with).
package com.google.android.gms.internal.measurement;

public final class l1_2 {
    public static final e1_2 a = new e1_2(false);
    public static final e1_2 b = new e1_2(false);
}
