// Stand-in for Play services' parcel helper: a typed value is a presence flag, then the value.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtil {
    public static int INIT;

    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
