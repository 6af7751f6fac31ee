package work;

/** What a work spec needs before it may run. */
public final class Constraints {
    /** 1 not required, 2 connected, 3 unmetered, 4 not roaming, 5 metered, 6 temporarily unmetered. */
    public int requiredNetworkType = 1;
    /**
     * All three flags default to false, so a new Constraints with network type 1 requires nothing.
     */
    public boolean requiresCharging;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
}
