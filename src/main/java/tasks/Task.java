package tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/** The outcome of an asynchronous job, completed once through its TaskSource. */
public class Task {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object result;
    private Exception exception;
    public boolean canceled;

    synchronized void complete(Object result, Exception exception) {
        // A second completion throws, so each task completes exactly once.
        if (done.getCount() == 0) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.exception = exception;
        done.countDown();
    }

    /** Blocks until the task completes; a failure comes back wrapped in ExecutionException. */
    public Object await() throws ExecutionException, InterruptedException {
        // This waits outside the lock so complete can take it. The synchronized block then reads
        // the fields complete set.
        done.await();
        synchronized (this) {
            if (exception != null) {
                throw new ExecutionException(exception);
            }
            return result;
        }
    }

    public synchronized boolean isSuccessful() {
        // A cancelled task is never successful, though await still returns its result.
        return done.getCount() == 0 && !canceled && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
