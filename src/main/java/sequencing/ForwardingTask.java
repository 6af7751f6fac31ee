package sequencing;

/** Calls the task and makes the future follow the future it returns. */
public final class ForwardingTask implements Runnable {
    private final CompletableTask future;
    private final Task task;

    public ForwardingTask(CompletableTask future, Task task) {
        this.future = future;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // An exception from call, or a null return, fails the future instead of escaping run.
            future.setFuture(task.call());
        } catch (Throwable t) {
            future.setException(t);
        }
    }
}
