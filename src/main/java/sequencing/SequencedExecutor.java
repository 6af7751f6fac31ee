package sequencing;

import app.core.TaggedHolder;

import com.google.android.gms.internal.measurement.B6;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/** Runs one sequenced task on its executor, unless the task was cancelled first. */
public final class SequencedExecutor extends AtomicReference<TaskState> implements Executor {
    public static int CLASS_INIT;
    public Executor executor;
    public Object sequencer;

    public SequencedExecutor(TaskState state) {
        super(state);
    }

    @Override
    public void execute(Runnable task) {
        // A cancelled task never runs, and its executor and sequencer references are dropped.
        if (get() == TaskState.CANCELLED) {
            executor = null;
            sequencer = null;
            return;
        }
        // A task that would start inside another task of this sequencer on this thread waits in the
        // sequencer's run queue until that one returns, so a long chain never deepens the stack.
        ThreadLocal<ArrayDeque<Runnable>> runQueue = ((B6) ((TaggedHolder) sequencer).second).runQueue;
        Executor target = executor;
        ArrayDeque<Runnable> waiting = runQueue.get();
        // Non-null only while a task of this sequencer is running on this thread.
        if (waiting != null) {
            waiting.add(() -> target.execute(task));
            return;
        }
        target.execute(() -> {
            ArrayDeque<Runnable> queue = new ArrayDeque<>();
            runQueue.set(queue);
            try {
                task.run();
                for (Runnable next = queue.poll(); next != null; next = queue.poll()) {
                    next.run();
                }
            } finally {
                // Removed even when a task throws, so the next task on this pooled thread starts
                // without a queue.
                runQueue.remove();
            }
        });
    }
}
