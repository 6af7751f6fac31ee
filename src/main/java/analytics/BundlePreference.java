/*
 * Persists a Bundle as Base64 text of its Parcel bytes in the owner's preferences and rebuilds it
 * on read.
 */
package analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

/** One Bundle in the measurement preferences, stored as its parcelled bytes; null removes it. */
public final class BundlePreference {
    private final SettingsManager owner;
    private final String key;

    public BundlePreference(SettingsManager owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public Bundle get() {
        String stored = owner.preferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        // A stored string that is not valid Base64 makes decode throw IllegalArgumentException.
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is rewound before readBundle.
            parcel.setDataPosition(0);
            return parcel.readBundle(getClass().getClassLoader());
        } finally {
            // The finally block returns the Parcel to the pool even when reading throws.
            parcel.recycle();
        }
    }

    public void set(Bundle value) {
        String stored = null;
        if (value != null) {
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(value);
            // NO_WRAP keeps the text on one line, and get decodes with the same flag.
            stored = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            parcel.recycle();
        }
        owner.preferences.edit().putString(key, stored).apply();
    }
}
