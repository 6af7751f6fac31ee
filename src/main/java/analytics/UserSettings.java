package analytics;

import android.os.Parcel;

import parcel.BaseParcelable;

/** The outcome of uploading one batch, reported back to the service. */
public final class UserSettings extends BaseParcelable {
    public static final Creator<UserSettings> CREATOR = new ParcelableCreator(5);
    public final int status;

    public UserSettings(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only status is written, so the creator must read back exactly one int.
        dest.writeInt(status);
    }
}
