// Stand-in for Play services' obfuscated flag set c2_2 (the flag gives back the value it was made with).
package com.google.android.gms.internal.measurement;

public final class c2_2 {
    public static final e1_2 a = new e1_2(false);
}
