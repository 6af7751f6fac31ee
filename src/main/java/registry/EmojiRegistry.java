package registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** The emoji registry: its load state and the callbacks waiting for it, guarded by lock. */
public class EmojiRegistry {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    private static EmojiRegistry instance;

    /**
     * Readers take the read lock; loadState and callbacks are public, so writers must take the
     * write lock themselves.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Collection callbacks = new ArrayList();
    public int loadState = LOAD_STATE_LOADING;

    /**
     * Lazy and synchronized, so first calls made at the same time still share one registry.
     */
    public static synchronized EmojiRegistry get() {
        if (instance == null) {
            instance = new EmojiRegistry();
        }
        return instance;
    }

    /**
     * Read under the read lock so that a write in progress is never seen half done.
     */
    public int loadState() {
        lock.readLock().lock();
        try {
            return loadState;
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Replaces emoji in text by their spans; no emoji metadata ships with this build, so none match. */
    public CharSequence process(CharSequence text) {
        return text;
    }
}
