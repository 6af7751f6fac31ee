package analytics;

/** The measurement preferences under a third name; AppMeasurement makes one of these. */
public class SessionState extends MeasurementPrefs {
    public final BooleanPreference sessionStart = new BooleanPreference(this, "start_new_session", false);
    public final LongPreference lastTime = new LongPreference(this, "last_session_time", 0L);
    public final LongPreference sessionId = new LongPreference(this, "session_id", 0L);
    public final ReferrerPreference referrer = new ReferrerPreference(this);

    public SessionState(AppMeasurement measurement) {
        super(measurement);
    }

    /** True once more than the session timeout has passed since the last recorded session time. */
    public boolean isSessionExpired(long now) {
        // Example: with lastTime 1000 and timeout 1800000, expiry begins at now 1801001, since a
        // gap of exactly the timeout does not count. A never-stored lastTime reads as 0.
        return now - lastTime.get() > sessionTimeout.get();
    }
}
