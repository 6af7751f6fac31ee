package analytics;

/** The measurement session controller's component: start checks the worker thread, stop the init. */
public final class AppScope extends Initializer {
    public AppScope(AppMeasurement measurement) {
        super(measurement);
    }

    @Override
    public boolean doInitialize() {
        return false;
    }

    /**
     * ensureReady casts measurement to AppMeasurement, so an AppScope must be built with one.
     */
    public void start() {
        ensureReady();
    }

    public void stop() {
        checkInitialized();
    }
}
