package app.activity;

/** A deferred activity task, run when dispatched. */
public abstract class PendingTask {
    protected abstract void run();

    public static void dispatch(PendingTask task) {
        // Runs at once on the caller's thread. A null task throws NullPointerException.
        task.run();
    }
}
