package measurement;

import java.util.ArrayList;
import java.util.Collection;

/** Registers trigger URIs, retrying failures after a growing delay. */
public class TriggerRegistrar {
    public final Object service;
    public boolean registering;
    public int retryDelaySeconds = 1;
    public DelayedTask retryTask;
    /** What a scheduled retry runs. */
    public Runnable retry;
    private final ArrayList<TriggerListener> pending = new ArrayList<>();

    public TriggerRegistrar(MeasurementService service) {
        this.service = service;
    }

    public void checkOnWorker() {
    }

    public Collection<TriggerListener> pendingTriggers() {
        return pending;
    }
}
