package requests;

import android.os.Parcelable;

/** A request sent over the service binder (a SafeParcelable). */
public interface RemoteRequest extends Parcelable {
}
