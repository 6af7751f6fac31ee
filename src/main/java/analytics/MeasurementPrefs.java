package analytics;

/** The measurement preferences under another name; see SettingsManager. */
public class MeasurementPrefs extends SettingsManager {
    /**
     * Aliases of the inherited preferences: the same keys and the same stored values.
     */
    public final StringPreference pendingScreen = lastUserId;
    public final LongPreference pendingScreenTime = lastLaunchCount;

    public MeasurementPrefs(AppMeasurement measurement) {
        super(measurement);
    }
}
