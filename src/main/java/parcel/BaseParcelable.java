package parcel;

import android.os.Parcelable;

/** Base of the measurement parcels: none has special contents. */
public abstract class BaseParcelable implements Parcelable {
    /**
     * 0 means the flattened parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
