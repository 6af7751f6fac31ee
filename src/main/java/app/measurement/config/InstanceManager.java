package app.measurement.config;

/** The pigeon instance manager as the proxy APIs see it; {@link ReferenceTracker} is the one class. */
public interface InstanceManager {
    /**
     * ReferenceTracker answers this by identity, not by equals.
     */
    boolean containsInstance(Object instance);
}
