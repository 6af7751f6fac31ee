package sequencing;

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
        if (get() == TaskState.CANCELLED) {
            executor = null;
            sequencer = null;
            return;
        }
        executor.execute(task);
    }
}
