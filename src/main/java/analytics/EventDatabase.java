package analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Keeps the engagement timer; flush ends the timed span now. */
public final class EventDatabase extends Initializer {
    public final TimerState timer;
    public final Clock flush;

    public EventDatabase(AppMeasurement measurement) {
        super(measurement);
        // Runs endTimer on the main thread when scheduled, or at once on flush.
        flush = new Clock(new Handler(Looper.getMainLooper()), this::endTimer);
        timer = new TimerState(this, flush);
    }

    @Override
    public boolean doInitialize() {
        return false;
    }

    private void endTimer() {
        timer.endTime = SystemClock.elapsedRealtime();
    }

    /** Restarts the engagement timer from now. */
    public void start() {
        // Cancels a pending end first, so an earlier timer cannot end the new span.
        flush.reset();
        timer.startTime = timer.endTime = SystemClock.elapsedRealtime();
    }

    /** Drops the pending timer task. */
    public void reset() {
        flush.reset();
    }
}
