/*
 * One Parcelable.Creator serves all eight measurement parcel types, chosen by the role number each
 * type passes to its CREATOR. createFromParcel reads fields in the order each type's writeToParcel
 * writes them, and newArray builds an array of the matching class from TYPES. Role 6 parses a
 * header-and-fields layout instead of plain sequential reads.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.util.ArrayList;

/** Reads back the measurement parcels; role picks which. */
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Each index here must equal the role, from 0 for AppInfo to 7 for ListenerConfig, so newArray
     * needs a role from 0 to 7.
     */
    private static final Class[] TYPES = {AppInfo.class, Event.class, UserAttribute.class, ConditionalProperty.class,
            AppInstanceInfo.class, UserSettings.class, ParcelableList.class, ListenerConfig.class};
    public final int role;

    public ParcelableCreator(int role) {
        this.role = role;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (role) {
            case 0:
                return new AppInfo(in.readString(), in.readString());
            case 1:
                return new Event(in.readString(), in.readString(), in.readBundle(getClass().getClassLoader()), in.readLong());
            case 2:
                return new UserAttribute(in.readString(), in.readString());
            case 3:
                return new ConditionalProperty(in.readString(), in.readString(), in.readString());
            case 4:
                return new AppInstanceInfo(in.readBundle(getClass().getClassLoader()));
            case 5:
                return new UserSettings(in.readInt());
            case 6:
                return readList(in);
            // Role 7, and any role not listed above, reads a ListenerConfig.
            default:
                return new ListenerConfig(ClientType.valueOf(in.readString()));
        }
    }

    /** The object written by ParcelWriter: a header, then fields; field 1 is the list. */
    private static ParcelableList readList(Parcel in) {
        int header = in.readInt();
        int end = in.dataPosition() + size(in, header);
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        ArrayList items = null;
        while (in.dataPosition() < end) {
            int field = in.readInt();
            int fieldSize = size(in, field);
            int start = in.dataPosition();
            // Any other field, or an empty field 1, is skipped by the jump below, so without a
            // non-empty field 1 the list stays null.
            if ((field & 0xFFFF) == 1 && fieldSize > 0) {
                items = new ArrayList();
                in.readList(items, ParcelableCreator.class.getClassLoader());
            }
            // Jumping to start plus size keeps the next read aligned, whatever readList consumed.
            in.setDataPosition(start + fieldSize);
        }
        return new ParcelableList(items);
    }

    /**
     * The low 16 bits of a header are its id and the high 16 bits its size, unless those are all
     * ones, in which case the size is the next int; for example, 0x000C0001 is field 1 with 12
     * bytes.
     */
    private static int size(Parcel in, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
    }

    @Override
    public Object[] newArray(int size) {
        return (Object[]) Array.newInstance(TYPES[role], size);
    }
}
