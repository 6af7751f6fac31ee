/*
 * A Parcelable record of an event's name, origin, parameter bundle and time.
 */
package analytics;

import android.os.Bundle;
import android.os.Parcel;

import parcel.BaseParcelable;

/** One logged event. */
public final class Event extends BaseParcelable {
    /**
     * Role 1 reads name, origin, params and time in the order writeToParcel writes them, reading
     * the bundle with ParcelableCreator's class loader.
     */
    public static final Creator<Event> CREATOR = new ParcelableCreator(1);
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long time;

    public Event(String name, String origin, Bundle params, long time) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(origin);
        dest.writeBundle(params);
        dest.writeLong(time);
    }
}
