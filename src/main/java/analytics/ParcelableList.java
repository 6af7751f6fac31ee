/*
 * Wraps a list so it can cross a Parcel. writeToParcel puts the list as field 1 inside an object
 * header, and CREATOR, built as ParcelableCreator(6), is what the platform uses to rebuild it.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import parcel.BaseParcelable;
import serialization.ParcelWriter;

public final class ParcelableList extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableList> CREATOR = new ParcelableCreator(6);
    public final List items;

    public ParcelableList(ArrayList items) {
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeList(dest, 1, items, false);
        // The position returned by beginObjectHeader must be passed back here so the header can be
        // completed after the list is written.
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
