// Stand-in for a measurement action (obfuscated i3_2): set the session timeout duration.
package com.google.android.gms.internal.measurement;

public class i3_2 implements Runnable {
    private final t3_2 sdk;
    private final long milliseconds;

    public i3_2(t3_2 sdk, long milliseconds) {
        this.sdk = sdk;
        this.milliseconds = milliseconds;
    }

    @Override
    public void run() {
        sdk.sessionTimeoutDuration = milliseconds;
    }
}
