// Stand-in for Sentry's ReplayExecutorService (a = the submit lambda): runs the task, keeps a failure.
package io.sentry.android.replay.util;

public class ReplayExecutorService {
    public Throwable failure;

    public static void a(Runnable task, ReplayExecutorService service) {
        try {
            task.run();
        } catch (Throwable t) {
            service.failure = t;
        }
    }
}
