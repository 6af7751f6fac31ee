// Stand-in for the Flutter engine loader (obfuscated name X_2): f is its FlutterJNI.
package com.google.android.gms.internal.ads;

public class X_2 {
    public final Object f;

    public X_2(Object f) {
        this.f = f;
    }
}
