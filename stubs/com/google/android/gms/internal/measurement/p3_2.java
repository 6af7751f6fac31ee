// Stand-in for the measurement action that sets data collection on or off (obfuscated p3_2).
package com.google.android.gms.internal.measurement;

public class p3_2 implements Runnable {
    private final t3_2 sdk;
    private final boolean enabled;

    public p3_2(t3_2 sdk, boolean enabled) {
        this.sdk = sdk;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        sdk.dataCollectionEnabled = enabled;
    }
}
