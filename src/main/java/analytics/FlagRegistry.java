/*
 * Declares each measurement flag as a static CachedFlag with a name, a default and an optional
 * provider, and records each one in the shared list as it is created.
 */
package analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.measurement.config.ConfigFlags;

/** Every measurement flag; CachedFlag refreshes all of {@link #flags} at once. */
public class FlagRegistry {
    /**
     * Declared before the flags so it exists when their initializers call add; placed below them,
     * add would hit a null list.
     */
    public static final List flags = Collections.synchronizedList(new ArrayList());

    /**
     * The literal's type sets the boxed default: 600000L is a Long, -2 and 16 are Integer, and
     * -3.0 is a Double.
     */
    public static final CachedFlag BASE_DELAY = add("measurement.sgtm.upload.retry_interval", 600000L, ConfigFlags.sgtmRetryInterval);
    public static final CachedFlag MAX_DELAY = add("measurement.sgtm.upload.retry_max_wait", 21600000L, null);
    public static final CachedFlag LONG_FLAG = add("measurement.test.long_flag", -1L, null);
    public static final CachedFlag BOOLEAN_FLAG = add("measurement.test.boolean_flag", false, null);
    public static final CachedFlag INTEGER_FLAG = add("measurement.test.int_flag", -2, null);
    public static final CachedFlag STRING_FLAG = add("measurement.test.string_flag", "---", null);
    public static final CachedFlag DOUBLE_FLAG = add("measurement.test.double_flag", -3.0, null);

    public static final CachedFlag SESSION_ELAPSED_REALTIME = add("measurement.session.elapsed_realtime", false, ConfigSource.PRIMARY);
    public static final CachedFlag maxRetryDelay = add("measurement.rb.attribution.max_retry_delay_seconds", 16, null);
    public static final CachedFlag screenEventTimeout = add("measurement.sdk.attribution.cache.ttl", 604800000L, null);

    /**
     * Names are not checked, so a second add with the same name appends another flag.
     */
    public static CachedFlag add(String name, Object defaultValue, FlagProvider provider) {
        CachedFlag flag = new CachedFlag(name, defaultValue, provider);
        flags.add(flag);
        return flag;
    }
}
