// Stand-in for Play services' obfuscated flag holder n1_2.
package com.google.android.gms.internal.measurement;

public final class n1_2 {
}
