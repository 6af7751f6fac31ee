/*
 * Holds three log channels, at info, verbose and warning priority, for the measurement components.
 */
package analytics;

import android.util.Log;

/** The measurement log. */
public final class Logger extends Initializer {
    public final LogChannel infoLog = new LogChannel(Log.INFO);
    public final LogChannel log = new LogChannel(Log.VERBOSE);
    public final LogChannel warn = new LogChannel(Log.WARN);

    public Logger(AppMeasurement measurement) {
        super(measurement);
    }

    @Override
    public boolean doInitialize() {
        return false;
    }

    /** Wraps a value for a log line. */
    public static Object wrap(String value) {
        // Returns the value unchanged, so the log line shows the plain string.
        return value;
    }
}
