package analytics;

/** A part of the measurement engine; measurement is its AppMeasurement or its ComponentHost. */
public abstract class BaseComponent {
    /**
     * Holds either type. ensureReady casts it to AppMeasurement, so it throws ClassCastException
     * on a component built with a ComponentHost.
     */
    public final Object measurement;

    public BaseComponent(AppMeasurement measurement) {
        this.measurement = measurement;
    }

    public BaseComponent(ComponentHost host) {
        this.measurement = host;
    }

    /** Throws unless called on the measurement worker thread. */
    public void ensureReady() {
        ((AppMeasurement) measurement).queue.checkOnWorkerThread();
    }
}
