package analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Runs calls against the measurement service; while there is none they wait in a queue. */
public final class TaskExecutor extends Initializer {
    public final MeasurementService service;
    /**
     * Filled only while service is null. prepare() empties it, and nothing else in this class
     * reads it.
     */
    private final List<Runnable> pending = new ArrayList<>();

    public TaskExecutor(AppMeasurement measurement, MeasurementService service) {
        super(measurement);
        this.service = service;
    }

    @Override
    public boolean doInitialize() {
        return false;
    }

    /** The flag is taken as the callers pass it; it does not change what is sent. */
    public AppInfo getAppInfo(boolean unusedFlag) {
        AppSettings settings = ((AppMeasurement) measurement).getAppSettings();
        return new AppInfo(settings.getAppId(), settings.getInstanceId());
    }

    /** Drops the calls still waiting for the service. */
    public void prepare() {
        pending.clear();
    }

    public void runTask(Runnable task) {
        // With no service the task is queued rather than run. Queued tasks are dropped by
        // prepare().
        if (service == null) {
            pending.add(task);
        } else {
            task.run();
        }
    }

    /** Asks the service for the app instance id; ref receives it and is notified. */
    public void fetchSessionId(AtomicReference ref) {
        AppInfo info = getAppInfo(false);
        runTask(() -> {
            // The caller waits on ref, so the set and the notify must happen while holding its
            // monitor.
            synchronized (ref) {
                try {
                    ref.set(service.getAppInstanceId(info));
                } finally {
                    // In finally, so the waiter wakes even when getAppInstanceId throws and ref
                    // stays unset.
                    ref.notify();
                }
            }
        });
    }
}
