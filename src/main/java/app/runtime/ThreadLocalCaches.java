/*
 * Holds only shared statics: a per-thread slot, a weak-keyed map and a lock object.
 */
package app.runtime;

public abstract class ThreadLocalCaches {
    public static final ThreadLocal localCache = new ThreadLocal<>();

    public static final java.util.WeakHashMap weakCache = new java.util.WeakHashMap<>(0);

    public static final Object lock = new Object();
}
