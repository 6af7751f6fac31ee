/*
 * Reads and writes one string under a fixed key in its owner's preferences.
 */
package analytics;

/** One string in the measurement preferences; null removes it. */
public final class StringPreference {
    private final SettingsManager owner;
    private final String key;

    public StringPreference(SettingsManager owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public String get() {
        // Returns null while the key is absent.
        return owner.preferences.getString(key, null);
    }

    public void set(String value) {
        // apply changes memory now and writes to disk later.
        owner.preferences.edit().putString(key, value).apply();
    }
}
