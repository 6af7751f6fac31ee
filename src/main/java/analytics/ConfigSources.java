package analytics;

/** The flag source; until it is set, every CachedFlag reads its default. */
public final class ConfigSources {
    /**
     * volatile, so a source set on one thread is seen by readers on other threads.
     */
    public static volatile Object instance;
}
