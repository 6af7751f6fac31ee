// Stand-in for Play services' obfuscated flag holder c1 (a supplier of one instance).
package com.google.android.gms.internal.measurement;

public final class c1 {
    public static final c1 y = new c1(new Object());
    public final Object x;

    public c1(Object x) {
        this.x = x;
    }

    public Object get() {
        return x;
    }
}
