/*
 * Fetches a configuration value for the current app into a shared AtomicReference, chosen by kind.
 * Kinds 0 to 4 read a long, boolean, integer, string or double flag from measurementService for
 * the app id. Kind 5 and every other kind instead pass the reference to a ResultTask run by the
 * TaskExecutor. For kinds 0 to 4 the read and store happen while holding the reference's monitor,
 * and notify is called in a finally block, so a thread waiting on that same reference is woken
 * even if the read throws.
 */
package analytics;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import tasks.ResultTask;

@SuppressWarnings("unchecked")
public final class ValueFetchTask implements Runnable {

    public final int kind;
    public final AtomicReference result;
    public final ServiceHolder owner;

    /**
     * This constructor ignores flag and skips the null check, so a null owner is accepted here and
     * fails only when run dereferences it.
     */
    public ValueFetchTask(ServiceHolder owner, AtomicReference result, int kind, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
    }

    /**
     * Every branch does the same thing: store result, reject a null owner through requireNonNull,
     * store owner; kind matters only later in run.
     */
    public ValueFetchTask(ServiceHolder owner, AtomicReference result, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            case 2:
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            case 3:
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            case 4:
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            default:
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
        }
    }

    /**
     * Same pattern as kinds 0 to 3 in run, for the double flag: lock result, set it, then notify
     * in finally.
     */
    private final void fetchValueToResult() {
        AtomicReference reference = this.result;
        // notify may only be called while holding this monitor; outside synchronized it throws
        // IllegalMonitorStateException.
        synchronized (reference) {
            try {
                AppMeasurement strongMeasurement = (AppMeasurement) owner.measurement;
                result.set(strongMeasurement.measurementService.getDoubleValue(((AppMeasurement) strongMeasurement).getAppSettings().getAppId(), FlagRegistry.DOUBLE_FLAG));
            } finally {
                // notify wakes a single waiting thread, so one waiter on this reference is
                // released per fetch.
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final AtomicReference reference = this.result;
                synchronized (reference) {
                    try {
                        AppMeasurement strongMeasurement = (AppMeasurement) owner.measurement;
                        result.set(strongMeasurement.measurementService.getLongValue(((AppMeasurement) strongMeasurement).getAppSettings().getAppId(), FlagRegistry.LONG_FLAG));
                    } finally {
                        this.result.notify();
                    }
                    // Returning here keeps control from falling through into case 1.
                    return;
                }
            case 1:
                final AtomicReference reference2 = this.result;
                synchronized (reference2) {
                    try {
                        AppMeasurement strongMeasurement = (AppMeasurement) owner.measurement;
                        result.set(strongMeasurement.measurementService.getBooleanValue(((AppMeasurement) strongMeasurement).getAppSettings().getAppId(), FlagRegistry.BOOLEAN_FLAG));
                    } finally {
                        this.result.notify();
                    }
                    return;
                }
            case 2:
                final AtomicReference reference3 = this.result;
                synchronized (reference3) {
                    try {
                        AppMeasurement strongMeasurement = (AppMeasurement) owner.measurement;
                        result.set(strongMeasurement.measurementService.getIntegerValue(((AppMeasurement) strongMeasurement).getAppSettings().getAppId(), FlagRegistry.INTEGER_FLAG));
                    } finally {
                        this.result.notify();
                    }
                    return;
                }
            case 3:
                final AtomicReference reference4 = this.result;
                synchronized (reference4) {
                    try {
                        AppMeasurement strongMeasurement = (AppMeasurement) owner.measurement;
                        result.set(strongMeasurement.measurementService.getStringValue(((AppMeasurement) strongMeasurement).getAppSettings().getAppId(), FlagRegistry.STRING_FLAG));
                    } finally {
                        this.result.notify();
                    }
                    return;
                }
            case 4:
                this.fetchValueToResult();
                break;
            case 5:
                ServiceHolder holder = owner;
                SettingsManager manager = ((AppMeasurement) holder.measurement).settings;
                AppMeasurement.checkSettings(manager);
                // The bundle stored in settings is read on this thread and handed to the
                // ResultTask with code 10.
                Bundle bundle = manager.bundleHolder.get();
                TaskExecutor executor = ((AppMeasurement) holder.measurement).getTaskExecutor();
                AtomicReference result = this.result;
                executor.ensureReady();
                executor.checkInitialized();
                // If ensureReady or checkInitialized throws, no task is queued and the reference
                // is left unset.
                AppInfo info = executor.getAppInfo(false);
                executor.runTask(new ResultTask(executor, result, info, bundle, 10));
                break;
            default:
                TaskExecutor executor2 = ((AppMeasurement) owner.measurement).getTaskExecutor();
                // Every unlisted kind builds a ListenerConfig for the SGTM client type and sends
                // it with code 11; unlike kind 5 it reads nothing from settings.
                ListenerConfig config = ListenerConfig.create(ClientType.SGTM_CLIENT);
                AtomicReference result2 = this.result;
                executor2.ensureReady();
                executor2.checkInitialized();
                AppInfo info2 = executor2.getAppInfo(false);
                executor2.runTask(new ResultTask(executor2, result2, info2, config, 11));
                break;

        }

    }
}
