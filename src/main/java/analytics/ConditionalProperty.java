/*
 * A Parcelable holding a property name, its value and the name of the event that triggers it,
 * written as three strings.
 */
package analytics;

import android.os.Parcel;

import parcel.BaseParcelable;

/** A user property set only once its trigger event happens. */
public final class ConditionalProperty extends BaseParcelable {
    /**
     * Role 3 reads name, value and triggerEvent in write order; reordering the writes here without
     * changing ParcelableCreator would swap fields.
     */
    public static final Creator<ConditionalProperty> CREATOR = new ParcelableCreator(3);
    public final String name;
    public final String value;
    public final String triggerEvent;

    public ConditionalProperty(String name, String value, String triggerEvent) {
        this.name = name;
        this.value = value;
        this.triggerEvent = triggerEvent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(triggerEvent);
    }
}
