/*
 * A Parcelable wrapper for a consent Bundle, written as a single bundle.
 */
package analytics;

import android.os.Bundle;
import android.os.Parcel;

import parcel.BaseParcelable;

/** The consent settings the service holds for an app. */
public final class AppInstanceInfo extends BaseParcelable {
    /**
     * Role 4 reads the bundle back with ParcelableCreator's class loader.
     */
    public static final Creator<AppInstanceInfo> CREATOR = new ParcelableCreator(4);
    public final Bundle consent;

    public AppInstanceInfo(Bundle consent) {
        this.consent = consent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(consent);
    }
}
