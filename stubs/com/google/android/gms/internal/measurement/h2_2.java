// Stand-in for Play services' obfuscated flag holder h2_2.
package com.google.android.gms.internal.measurement;

public final class h2_2 {
}
