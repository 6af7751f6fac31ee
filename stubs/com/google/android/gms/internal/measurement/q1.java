// Stand-in for Play services' obfuscated flag holder q1.
package com.google.android.gms.internal.measurement;

public final class q1 {
}
