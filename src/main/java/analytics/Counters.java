package analytics;

/** Counts of service-side components created and initialized. */
public final class Counters {
    /**
     * Static and unsynchronized, so the counts span every instance in the process.
     */
    public static int componentsCreated;
    public static int componentsInitialized;
}
