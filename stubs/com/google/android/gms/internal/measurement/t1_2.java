// Stand-in for Play services' obfuscated flag holder t1_2.
package com.google.android.gms.internal.measurement;

public final class t1_2 {
}
