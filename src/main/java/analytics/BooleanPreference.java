/*
 * Reads and writes one boolean under a fixed key in its owner's SharedPreferences, and returns the
 * default while the key is absent.
 */
package analytics;

/** One boolean in the measurement preferences. */
public final class BooleanPreference {
    private final SettingsManager owner;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SettingsManager owner, String key, boolean defaultValue) {
        this.owner = owner;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean get() {
        return owner.preferences.getBoolean(key, defaultValue);
    }

    public void set(boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        owner.preferences.edit().putBoolean(key, value).apply();
    }
}
