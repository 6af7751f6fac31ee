/*
 * A Parcelable carrying a client type, written as the enum constant's name.
 */
package analytics;

import android.os.Parcel;

import parcel.BaseParcelable;

/** Which client's upload batches are asked for. */
public final class ListenerConfig extends BaseParcelable {
    public static final Creator<ListenerConfig> CREATOR = new ParcelableCreator(7);
    public final ClientType clientType;

    public ListenerConfig(ClientType clientType) {
        this.clientType = clientType;
    }

    public static ListenerConfig create(ClientType clientType) {
        return new ListenerConfig(clientType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back with ClientType.valueOf, so renaming a constant breaks parcels already
        // written, and an unknown name throws IllegalArgumentException.
        dest.writeString(clientType.name());
    }
}
