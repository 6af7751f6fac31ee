/*
 * A future that is also the Runnable an executor runs. run hands off to a ForwardingTask, which
 * sets this future from the task's returned future.
 */
package sequencing;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

/** A future that, when run, runs its runner, which completes it. */
public final class CompletableTask extends AbstractFuture<Object> implements Runnable {
    public ForwardingTask runner;

    @Override
    public void run() {
        ForwardingTask task = runner;
        // Clearing runner first makes a second run a no-op, and a future already done, for example
        // cancelled, never calls the task.
        runner = null;
        if (task != null && !isDone()) {
            task.run();
        }
    }

    @Override
    public boolean setFuture(ListenableFuture future) {
        return super.setFuture(future);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
