package app.task;

/** One deferred action in an app.queue.TaskBuffer. */
public final class BufferedTask {
    /**
     * Stored exactly as given. A null action is not rejected here.
     */
    public final Runnable action;

    public BufferedTask(Runnable action) {
        this.action = action;
    }
}
