// Stand-in for the measurement SDK facade (obfuscated t3_2; a = run an action); keeps what actions set.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class t3_2 {
    public Boolean dataCollectionEnabled;
    public final Map<String, String> userProperties = new HashMap<>();
    public String userId;
    public long sessionTimeoutDuration;

    public void a(Runnable action) {
        // Runs the action at once on the caller's thread, where the SDK queues it on a worker
        // thread.
        action.run();
    }
}
