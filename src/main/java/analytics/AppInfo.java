/*
 * A Parcelable pair of app id and instance id, sent to the measurement service.
 */
package analytics;

import android.os.Parcel;

import parcel.BaseParcelable;

/** Identifies the calling app to the measurement service. */
public final class AppInfo extends BaseParcelable {
    /**
     * Role 0 makes ParcelableCreator read appId and then instanceId, the order writeToParcel
     * writes them.
     */
    public static final Creator<AppInfo> CREATOR = new ParcelableCreator(0);
    public final String appId;
    public final String instanceId;

    public AppInfo(String appId, String instanceId) {
        this.appId = appId;
        this.instanceId = instanceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(instanceId);
    }
}
