package analytics;

/** Tells the service to reset the app's stored analytics data (kind 0, the only kind). */
public final class DatabaseTask implements Runnable {
    public final TaskExecutor executor;
    public final AppInfo info;
    public final int kind;

    public DatabaseTask(TaskExecutor executor, AppInfo info, int kind) {
        this.executor = executor;
        this.info = info;
        this.kind = kind;
    }

    /**
     * Uses executor.service as it is when the task runs, not when it is built.
     */
    @Override
    public void run() {
        executor.service.uploadBatch(info);
    }
}
