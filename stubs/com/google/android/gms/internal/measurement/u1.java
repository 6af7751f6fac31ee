// Stand-in for Play services' obfuscated flag set u1 (each flag gives back the value it was made with).
package com.google.android.gms.internal.measurement;

public final class u1 {
    public static final e1_2 a = new e1_2(false);
}
