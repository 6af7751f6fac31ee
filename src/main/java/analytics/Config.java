/*
 * Looks up typed flag values for an app, plus boolean switches from the app manifest. Each typed
 * getter passes a parser to read, which asks resolver for the app's raw string, parses it and
 * hands the result, or null, to the flag's resolve; the getter then casts to its own type.
 * manifestFlag reads the application's meta-data through the PackageManager.
 */
package analytics;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.function.Function;

import app.measurement.config.ConfigFlags;

/** Reads flags for an app (a per-app value from resolver, else the flag's own) and manifest switches. */
public final class Config extends BaseComponent {
    public StringResolver resolver = ConfigFlags.sampleFallback;

    public Config(AppMeasurement measurement) {
        super(measurement);
    }

    private Object read(String appId, CachedFlag flag, Function<String, Object> parse) {
        // A null appId skips resolver, so resolve gets null, just as it does for an empty string.
        String raw = appId == null ? null : resolver.resolve(appId, flag.name);
        Object override = null;
        if (!TextUtils.isEmpty(raw)) {
            try {
                override = parse.apply(raw);
            } catch (NumberFormatException e) {}
        }
        return flag.resolve(override);
    }

    public long getLongValue(String appId, CachedFlag flag) {
        return (Long) read(appId, flag, Long::valueOf);
    }

    public boolean getBooleanValue(String appId, CachedFlag flag) {
        // Only the exact string "1" is true; "true" parses as false, not as a missing value.
        return (Boolean) read(appId, flag, "1"::equals);
    }

    public int getIntegerValue(String appId, CachedFlag flag) {
        return (Integer) read(appId, flag, Integer::valueOf);
    }

    public String getStringValue(String appId, CachedFlag flag) {
        return (String) read(appId, flag, s -> s);
    }

    public double getDoubleValue(String appId, CachedFlag flag) {
        return (Double) read(appId, flag, Double::valueOf);
    }

    /** True when the manifest switches collection off for good (firebase_analytics_collection_deactivated). */
    public boolean isConnected() {
        return manifestFlag("firebase_analytics_collection_deactivated", false);
    }

    boolean manifestFlag(String key, boolean defaultValue) {
        try {
            AppMeasurement m = (AppMeasurement) measurement;
            Bundle meta = m.context.getPackageManager().getApplicationInfo(m.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Absent meta-data or an absent key gives defaultValue.
            return meta == null ? defaultValue : meta.getBoolean(key, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
