// Stand-in for Play services' Tasks: waiting on a task, and a task that has already failed.
package tasks;

public final class Tasks {
    private Tasks() {}

    public static Object await(Task task) throws java.util.concurrent.ExecutionException, InterruptedException {
        return task.await();
    }

    /** A task that has already failed with e. */
    public static Task forException(Exception e) {
        TaskSource source = new TaskSource();
        source.setException(e);
        return source.task;
    }
}
