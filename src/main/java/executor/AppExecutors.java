/*
 * Lazily creates one process-wide AppExecutors with double-checked locking. Its delegate holds a
 * fixed pool of four threads for background work.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app-wide executors; background work runs on a pool of four threads. */
public final class AppExecutors {
    /**
     * Volatile, so the unlocked first check in getInstance never sees a reference to a half-built
     * instance.
     */
    private static volatile AppExecutors instance;
    public final Delegate delegate = new Delegate();

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public static final class Delegate {
        public final Executor backgroundExecutor = Executors.newFixedThreadPool(4);
    }
}
