package analytics;

/** Supplies the current value of one measurement flag. */
public interface FlagProvider {
    /**
     * Read through CachedFlag. The registry passes null where a flag has no provider.
     */
    Object getFlagValue();
}
