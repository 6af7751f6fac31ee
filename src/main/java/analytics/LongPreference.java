/*
 * Reads and writes one long under a fixed key in its owner's preferences.
 */
package analytics;

/** One long in the measurement preferences. */
public final class LongPreference {
    private final SettingsManager owner;
    private final String key;
    private final long defaultValue;

    public LongPreference(SettingsManager owner, String key, long defaultValue) {
        this.owner = owner;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long get() {
        // Returns defaultValue while the key is absent; a value stored under that key as another
        // type makes getLong throw ClassCastException.
        return owner.preferences.getLong(key, defaultValue);
    }

    public void set(long value) {
        owner.preferences.edit().putLong(key, value).apply();
    }
}
