package app.executor;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs queued tasks one at a time on {@link #executor} (see RunnableDispatcher(20)). */
public final class SerialExecutor {
    public final Executor executor;
    /**
     * A concurrent queue, so tasks may be offered from any thread. running starts false.
     */
    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    public final AtomicBoolean running = new AtomicBoolean(false);

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }
}
