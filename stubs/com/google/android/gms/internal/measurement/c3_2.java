// Stand-in for a merged measurement action (obfuscated c3_2; tag 0 = set a user property).
package com.google.android.gms.internal.measurement;

public class c3_2 implements Runnable {
    private final t3_2 sdk;
    private final String name;
    private final String value;

    public c3_2(t3_2 sdk, String name, String value, int tag) {
        this.sdk = sdk;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        sdk.userProperties.put(name, value);
    }
}
