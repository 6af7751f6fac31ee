package analytics;

import android.util.Log;

/** The measurement log. */
public final class Logger extends Initializer {
    public final LogChannel infoLog = new LogChannel(Log.INFO);
    public final LogChannel log = new LogChannel(Log.VERBOSE);

    public Logger(AppMeasurement measurement) {
        super(measurement);
    }

    @Override
    public boolean doInitialize() {
        return false;
    }
}
