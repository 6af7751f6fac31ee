package analytics;

/** What a component needs from its owner: the clock. */
public interface ServiceContext {
    /**
     * AppMeasurement returns the system UTC clock, typed as Object.
     */
    Object getClock();
}
