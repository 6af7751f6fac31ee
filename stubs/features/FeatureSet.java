// Stand-in for Play services' ApiMetadata (empty).
package features;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureSet implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
