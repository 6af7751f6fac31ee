/*
 * Pairs a key with the SystemClock elapsed-realtime reading taken at construction.
 */
package analytics;

import android.os.SystemClock;

public final class TimedKey {

    public final String key;

    public final long timestamp;

    public TimedKey(ServiceContext context, String key) {
        this.key = key;

        context.getClock().getClass();
        // Elapsed realtime counts from boot and does not jump when the wall clock is changed.
        this.timestamp = SystemClock.elapsedRealtime();
    }
}
