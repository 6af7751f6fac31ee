/*
 * Adds a one-time initialization guard on top of BaseComponent: construction counts the component
 * in the measurement's initCount, initialize may succeed once, and checkInitialized rejects use
 * before that.
 */
package analytics;

public abstract class Initializer extends BaseComponent {

    public boolean initialized;

    public Initializer(AppMeasurement measurement) {
        super(measurement);
        ((AppMeasurement) this.measurement).initCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** Returns true if initialization (and updating of stats) was handled by the child class. */
    public abstract boolean doInitialize();

    /**
     * When doInitialize returns true, this method leaves both initialized and initAttempts
     * untouched; only a false return bumps initAttempts and marks the component initialized.
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!doInitialize()) {
            ((AppMeasurement) measurement).initAttempts.incrementAndGet();
            initialized = true;
        }
    }
}
