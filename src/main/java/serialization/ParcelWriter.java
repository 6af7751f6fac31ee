/*
 * beginObjectHeader writes the header and a zero size and returns where the data starts.
 * finishObjectHeader then goes back and fills in the real size. writeList brackets a list between
 * the two.
 */
package serialization;

import android.os.Parcel;

import java.util.List;

/** Writes fields as (header, size, data), so a reader can skip fields it does not know. */
public final class ParcelWriter {
    public static int beginObjectHeader(Parcel parcel, int id) {
        // The id is OR-ed into the high mask, so id 3 is written as 0xFFFF0003.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The size int sits just before start, so start - 4 overwrites the placeholder. For
        // example, data from 8 to 40 writes size 32.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeList(Parcel parcel, int id, List list, boolean writeNull) {
        if (list == null) {
            // A null list writes only the bare id, with no size or data, and only when writeNull
            // is set; otherwise nothing is written.
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeList(list);
        finishObjectHeader(parcel, start);
    }
}
