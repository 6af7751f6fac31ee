/*
 * Resolves a named flag value: an override wins, then on the main thread the cached value or the
 * default, and otherwise a live read from the flag's provider. Off the main thread, each call
 * first refreshes cachedValue for every flag in FlagRegistry.flags, with all writes guarded by the
 * shared refreshLock.
 */
package analytics;

import java.util.List;

import app.measurement.config.ConfigFlags;

public final class CachedFlag {
    public static final Object refreshLock = new Object();
    public final Object cacheLock = new Object();
    public volatile Object cachedValue = null;
    public final String name;
    public final Object defaultValue;
    public final FlagProvider fallback;

    public CachedFlag(String name, Object defaultValue, FlagProvider fallback) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.fallback = fallback;
    }

    public final Object resolve(Object override) {
        // Taking and releasing cacheLock at once makes the call wait while another thread holds
        // that lock.
        synchronized (cacheLock) {}
        if (override != null) {
            return override;
        }
        if (ConfigSources.instance == null) {
            return defaultValue;
        }
        synchronized (CachedFlag.refreshLock) {
            if (ConfigFlags.isMainThread()) {
                return this.cachedValue == null ? defaultValue : this.cachedValue;
            }
        }
        // Refresh the cached value of every registered flag from its provider.
        try {
            // A provider that throws IllegalStateException leaves null in that flag's cache, and a
            // SecurityException stops the refresh for the remaining flags.
            for (CachedFlag flag : (List<CachedFlag>) FlagRegistry.flags) {
                if (ConfigFlags.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object value = null;
                try {
                    FlagProvider provider = flag.fallback;
                    if (provider != null) {
                        value = provider.getFlagValue();
                    }
                } catch (IllegalStateException e) {}
                synchronized (CachedFlag.refreshLock) {
                    flag.cachedValue = value;
                }
            }
        } catch (SecurityException e) {}
        // The result comes from this flag's provider again, not from the cache just filled; a null
        // provider or a caught exception gives defaultValue.
        FlagProvider provider = this.fallback;
        if (provider != null) {
            try {
                return provider.getFlagValue();
            } catch (SecurityException | IllegalStateException e) {}
        }
        return defaultValue;
    }
}
