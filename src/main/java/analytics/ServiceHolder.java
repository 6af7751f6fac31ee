package analytics;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;

import measurement.TriggerListener;

/** The measurement front end: events go from here to the service. */
public final class ServiceHolder extends Initializer {
    public boolean sessionIsNew;
    /** Trigger registration: whether one is running, the triggers still to register and the retry. */
    public boolean registering;
    public int retryDelaySeconds = 1;
    public Clock retryTask;
    /**
     * Read by the retry Clock each time it fires; null means nothing runs.
     */
    public Runnable retry;
    private final ArrayList<TriggerListener> pending = new ArrayList<>();

    public ServiceHolder(AppMeasurement measurement) {
        super(measurement);
    }

    @Override
    public boolean doInitialize() {
        return false;
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach this holder.
     */
    public Collection<TriggerListener> pendingTriggers() {
        return pending;
    }

    /**
     * Only name, origin, params and startTime go into the Event, and the send then runs through
     * runTask.
     */
    public void dispatchEvent(String name, String origin, long startTime, long endTime, Bundle params,
                              boolean isPublic, boolean isRealtime, boolean isAd) {
        TaskExecutor executor = ((AppMeasurement) measurement).getTaskExecutor();
        Event event = new Event(name, origin, params, startTime);
        // The AppInfo is taken on the calling thread, before the task is queued.
        AppInfo info = executor.getAppInfo(false);
        executor.runTask(() -> executor.service.setConsent(event, info));
    }

    /** Sets the user property name to value (the session id as _sid). */
    public void logEvent(long time, Long value, String origin, String name) {
        TaskExecutor executor = ((AppMeasurement) measurement).getTaskExecutor();
        // A null value becomes the string "null", not an absent value.
        UserAttribute attribute = new UserAttribute(name, String.valueOf(value));
        AppInfo info = executor.getAppInfo(false);
        executor.runTask(() -> executor.service.setUserProperties(attribute, info));
    }

    public void logEventBundle(long time, long elapsed, Bundle params, String origin, String name) {
        dispatchEvent(name, origin, time, elapsed, params, true, false, false);
    }

    /** Logs the event name now, as sent from origin. */
    public void logEvent(String origin, Bundle params, String name) {
        // Wall-clock time from currentTimeMillis and elapsed time from elapsedRealtime go on as
        // the start and end times.
        long now = System.currentTimeMillis();
        logEventBundle(now, SystemClock.elapsedRealtime(), params, origin, name);
    }
}
