/*
 * A serial task runner on one daemon thread, with a check that the caller is on that thread.
 */
package analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The measurement worker: one thread that runs enqueued tasks in order. */
public final class ExecutorQueue extends Initializer {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        // worker stays null until the executor first makes its thread on enqueue; volatile lets
        // other threads see the assignment.
        worker = new Thread(r, "Measurement Worker");
        worker.setDaemon(true);
        return worker;
    });

    public ExecutorQueue(AppMeasurement measurement) {
        super(measurement);
    }

    @Override
    public boolean doInitialize() {
        return false;
    }

    public void enqueue(Runnable runnable) {
        executor.execute(runnable);
    }

    public void checkOnWorkerThread() {
        // So before the first task runs, this throws on every thread.
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
