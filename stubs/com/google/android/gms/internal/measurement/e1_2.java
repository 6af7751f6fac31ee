// Stand-in for Play services' obfuscated phenotype flag (e1_2): a flag made with a default gives it back.
package com.google.android.gms.internal.measurement;

public final class e1_2 {
    public static final e1_2 a = new e1_2(null);
    private final Object value;

    public e1_2(Object value) {
        this.value = value;
    }

    public e1_2 g(long defaultValue, String name, int index) {
        return new e1_2(defaultValue);
    }

    public e1_2 i(String name, int index, String defaultValue) {
        return new e1_2(defaultValue);
    }

    public Object get() {
        return value;
    }
}
