/*
 * Runs tasks by mode: mode 1 runs each task on the calling thread, mode 0 returns without running
 * it, and any other mode passes it to the background executor from AppExecutors.
 */
package unnamed;

import executor.AppExecutors;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final int mode;

    public TaskExecutor(int i) {
        this.mode = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int i = this.mode;
        if (i == 0) {
            return;
        }
        if (i != 1) {
            AppExecutors.getInstance().delegate.backgroundExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    private final void dispatch(Runnable runnable) {
    }
}
