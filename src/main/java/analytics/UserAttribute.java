/*
 * A parcelable user property pair. writeToParcel writes name and then value as two strings, so
 * whatever reads the parcel back must read them in that same order.
 */
package analytics;

import android.os.Parcel;

import parcel.BaseParcelable;

/** A user property: name and value. */
public final class UserAttribute extends BaseParcelable {
    public static final Creator<UserAttribute> CREATOR = new ParcelableCreator(2);
    public final String name;
    public final String value;

    public UserAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
