package executors;

/** The future of a task scheduled on a delegating executor. */
public class TaskFuture extends futures.SettableResult {
}
