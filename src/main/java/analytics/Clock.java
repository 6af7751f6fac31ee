package analytics;

import android.os.Handler;

/** A task that may be waiting on a handler: reset cancels it, flush runs it now. */
public final class Clock {
    private final Handler handler;
    private final Runnable task;

    public Clock(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    public void reset() {
        handler.removeCallbacks(task);
    }

    public void flush() {
        reset();
        task.run();
    }
}
