// Stand-in for Sentry's replay ExecutorsKt (a = the submitSafely inner lambda): runs the task, logs a failure.
package io.sentry.android.replay.util;

import android.util.Log;

import io.sentry.SentryOptions;

public final class ExecutorsKt {
    public static void a(Runnable task, SentryOptions options, String taskName) {
        try {
            task.run();
        } catch (Throwable t) {
            Log.e("Sentry", "Failed to execute task " + taskName, t);
        }
    }
}
