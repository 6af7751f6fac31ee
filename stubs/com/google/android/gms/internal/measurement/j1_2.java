// Stand-in for Play services' obfuscated flag holder j1_2.
package com.google.android.gms.internal.measurement;

public final class j1_2 {
}
