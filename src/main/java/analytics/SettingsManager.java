/*
 * Opens the private measurement preferences file and exposes a typed wrapper for each key;
 * subclasses add more wrappers or rename these over the same preferences.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

/** The measurement preferences (also known as MeasurementPrefs and SessionState: one object). */
public class SettingsManager extends Initializer {
    public final SharedPreferences preferences;
    /**
     * Field initializers run before preferences is assigned, which works because the wrappers only
     * keep this. SessionState.isSessionExpired uses this value: with 1800000 and a last time of 0,
     * a now of 1800001 counts as expired.
     */
    public final LongPreference sessionTimeout = new LongPreference(this, "session_timeout", 1800000L);
    public final LongPreference sessionStartTime = new LongPreference(this, "first_open_time", 0L);
    public final StringPreference userId = new StringPreference(this, "user_id");
    public final LongPreference startCount = new LongPreference(this, "start_count", 0L);
    public final LongPreference openCount = new LongPreference(this, "open_count", 0L);
    /**
     * Go by the key strings: lastUserId and lastLaunchCount are stored under the deferred
     * attribution cache keys, and MeasurementPrefs renames them.
     */
    public final StringPreference lastUserId = new StringPreference(this, "deferred_attribution_cache");
    public final LongPreference lastLaunchCount = new LongPreference(this, "deferred_attribution_cache_timestamp", 0L);
    public final BundlePreference consentState = new BundlePreference(this, "consent_settings");
    public final BundlePreference bundleHolder = new BundlePreference(this, "default_event_parameters");

    public SettingsManager(AppMeasurement measurement) {
        super(measurement);
        preferences = measurement.context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }

    @Override
    public boolean doInitialize() {
        return false;
    }

    public void setSessionIsNew(boolean isNew) {
        // Writes the key that AppMeasurement.isDeferred reads.
        preferences.edit().putBoolean("deferred_analytics_collection", isNew).apply();
    }
}
