package analytics;

/** The install referrer kept in the measurement preferences. */
public final class ReferrerPreference {
    private final SettingsManager owner;

    public ReferrerPreference(SettingsManager owner) {
        this.owner = owner;
    }

    public String getReferrer() {
        // Null when no referrer has been stored.
        return owner.preferences.getString("install_referrer", null);
    }
}
