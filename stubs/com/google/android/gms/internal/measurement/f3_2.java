// Stand-in for a merged measurement action (obfuscated f3_2; tag 0 = set the user id).
package com.google.android.gms.internal.measurement;

public class f3_2 implements Runnable {
    private final t3_2 sdk;
    private final String userId;

    public f3_2(t3_2 sdk, String userId, int tag) {
        this.sdk = sdk;
        this.userId = userId;
    }

    @Override
    public void run() {
        sdk.userId = userId;
    }
}
