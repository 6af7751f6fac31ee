/*
 * Runs one of two jobs chosen by kind. Kind 0 stores duration as the session timeout and logs it.
 * Every other kind resets analytics state: it restarts the database timer, resets app settings,
 * records duration as the new session start time, clears the user id, counters and consent, has
 * the task executor run a DatabaseTask and flushes the database. Every component is reached
 * through the holder's measurement and checked with checkSettings, checkLogger, requireDatabase or
 * ensureReady and checkInitialized before use.
 */
package analytics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionResetTask implements Runnable {

    public final int kind;
    public final long duration;
    public final ServiceHolder owner;

    /**
     * Both branches store the same two fields; only kinds other than 1 null-check owner up front,
     * so a kind-1 task with a null owner fails later, inside run.
     */
    public SessionResetTask(ServiceHolder owner, long duration, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.duration = duration;
                this.owner = owner;
                break;
            default:
                this.duration = duration;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
        }
    }

    @Override
    public final void run() {
        // Only kind 0 sets the timeout; every other value, including 1, takes the reset path.
        switch (kind) {
            case 0: {
                AppMeasurement measurement = (AppMeasurement) owner.measurement;
                SettingsManager timeoutSettings = measurement.settings;
                AppMeasurement.checkSettings(timeoutSettings);
                timeoutSettings.sessionTimeout.set(duration);
                Logger timeoutLogger = measurement.logger;
                AppMeasurement.checkLogger(timeoutLogger);
                timeoutLogger.infoLog.logValue(duration, "Session timeout duration set");
                break;
            }
            default: {
                ServiceHolder holder = owner;
                holder.ensureReady();
                holder.checkInitialized();
                Logger logger = ((AppMeasurement) holder.measurement).logger;
                AppMeasurement.checkLogger(logger);
                logger.infoLog.info("Resetting analytics data (FE)");
                EventDatabase eventDatabase = ((AppMeasurement) holder.measurement).eventDatabase;
                AppMeasurement.requireDatabase(eventDatabase);
                eventDatabase.ensureReady();
                TimerState timer = eventDatabase.timer;
                ((Clock) timer.clock).reset();
                ((AppMeasurement) ((EventDatabase) timer.owner).measurement).clock.getClass();
                // Start and end are both set to one elapsed-realtime reading, so the measured
                // interval restarts at zero.
                timer.startTime = timer.endTime = SystemClock.elapsedRealtime();
                ((AppMeasurement) holder.measurement).getAppSettings().reset();
                // Computed before settings are cleared: the session counts as new when data
                // collection is disabled, and the same value is later stored on the holder.
                boolean isSessionNew = !((AppMeasurement) holder.measurement).isDataCollectionEnabled();
                SettingsManager settings = ((AppMeasurement) holder.measurement).settings;
                AppMeasurement.checkSettings(settings);
                settings.sessionStartTime.set(duration);
                AppMeasurement strongMeasurement = (AppMeasurement) settings.measurement;
                SettingsManager strongSettings = strongMeasurement.settings;
                AppMeasurement.checkSettings(strongSettings);
                // The user id is read through the settings of settings' own measurement and
                // cleared only when non-empty.
                if (!TextUtils.isEmpty(strongSettings.userId.get()))
                    settings.userId.set(null);
                settings.startCount.set(0L);
                settings.openCount.set(0L);
                // setSessionIsNew is applied only while the measurement service is not connected.
                if (!((AppMeasurement) settings.measurement).measurementService.isConnected())
                    settings.setSessionIsNew(isSessionNew);
                settings.lastUserId.set(null);
                settings.lastLaunchCount.set(0L);
                settings.consentState.set(null);
                TaskExecutor executor = ((AppMeasurement) holder.measurement).getTaskExecutor();
                executor.ensureReady();
                executor.checkInitialized();
                // The AppInfo is taken before prepare and the session-manager reset, then handed
                // to a DatabaseTask of kind 0.
                AppInfo info = executor.getAppInfo(false);
                executor.prepare();
                ((AppMeasurement) executor.measurement).getSessionManager().reset();
                executor.runTask(new DatabaseTask(executor, info, 0));
                AppMeasurement.requireDatabase(eventDatabase);
                eventDatabase.flush.flush();
                holder.sessionIsNew = isSessionNew;
                ((AppMeasurement) holder.measurement).getTaskExecutor().fetchSessionId(new AtomicReference<>());
                break;
            }
        }
    }
}
