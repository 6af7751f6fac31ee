/*
 * Runs each submitted Runnable at once on the calling thread. Every kind, including the shared
 * kind-0 DIRECT instance, takes this same path.
 */
package app.bridge;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor DIRECT = new DirectExecutor(0);
    public final int kind;

    public DirectExecutor(int i) {
        this.kind = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
            default:
                runnable.run();
                return;
        }
    }
}
