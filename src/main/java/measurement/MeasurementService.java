package measurement;

/** The measurement service: its log and the app it measures. */
public class MeasurementService {
    public final LogSink logSink;
    private final String appId;

    public MeasurementService(LogSink logSink, String appId) {
        this.logSink = logSink;
        this.appId = appId;
    }

    public static void ensureInitialized(LogSink logSink) {
        if (logSink == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public MeasurementService appInfo() {
        return this;
    }

    public String getAppId() {
        return appId;
    }
}
