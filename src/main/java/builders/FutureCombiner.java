/*
 * Links one sequenced step to the next. Once the step's task is done, the placeholder for the
 * following step is pointed at the previous future. If instead the output was cancelled before the
 * task began, the executor's state moves from NOT_RUN to CANCELLED and the task is cancelled
 * without interrupting it.
 */
package builders;

import com.google.common.util.concurrent.ListenableFuture;

import sequencing.CompletableTask;
import sequencing.Placeholder;
import sequencing.SequencedExecutor;
import sequencing.TaskState;

/** Runs when a sequenced task or its output ends: lets the next task go, or cancels an unstarted one. */
public final class FutureCombiner implements Runnable {
    private final CompletableTask task;
    private final Placeholder next;
    private final ListenableFuture previous;
    private final ListenableFuture output;
    private final SequencedExecutor executor;

    /**
     * The kind argument is not stored.
     */
    public FutureCombiner(CompletableTask task, Placeholder next, ListenableFuture previous, ListenableFuture output, SequencedExecutor executor, int kind) {
        this.task = task;
        this.next = next;
        this.previous = previous;
        this.output = output;
        this.executor = executor;
    }

    @Override
    public void run() {
        if (task.isDone()) {
            next.setFuture(previous);
        } else if (output.isCancelled() && executor.compareAndSet(TaskState.NOT_RUN, TaskState.CANCELLED)) {
            task.cancel(false);
        }
    }
}
