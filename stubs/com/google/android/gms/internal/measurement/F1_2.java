// Stand-in for Play services' obfuscated flag holder F1_2.
package com.google.android.gms.internal.measurement;

public final class F1_2 {
}
