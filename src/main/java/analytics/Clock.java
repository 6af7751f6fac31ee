package analytics;

import android.os.Handler;
import android.os.Looper;

/** A task that may be waiting on a handler: reset cancels it, flush runs it now. */
public final class Clock {
    private final Handler handler;
    private final Runnable task;

    public Clock(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    /** The trigger registration retry: runs the holder's retry on the main thread when due. */
    public Clock(ServiceHolder services, AppMeasurement measurement, int kind) {
        // services.retry is read each time the task runs, not when the task is built, so a later
        // assignment is picked up.
        this(new Handler(Looper.getMainLooper()), () -> {
            if (services.retry != null) {
                services.retry.run();
            }
        });
    }

    /**
     * Cancels any pending run first, so at most one run is queued.
     */
    public void schedule(long delayMillis) {
        reset();
        handler.postDelayed(task, delayMillis);
    }

    public void reset() {
        handler.removeCallbacks(task);
    }

    /**
     * Runs the task at once on the calling thread, not on the handler's thread.
     */
    public void flush() {
        reset();
        task.run();
    }
}
