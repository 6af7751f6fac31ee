package tasks;

/** Completes its task with a result or a failure. */
public class TaskSource {
    public final Task task = new Task();

    /**
     * Either setter completes the task. Any later call to either throws IllegalStateException.
     */
    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }
}
