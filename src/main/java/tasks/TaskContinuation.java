package tasks;

/** Play services' Continuation: turns a finished task into the next result. */
public interface TaskContinuation {
    /**
     * This receives the finished task, successful or not, and returns the next result.
     */
    Object handleAppSetIdResult(Task task);
}
