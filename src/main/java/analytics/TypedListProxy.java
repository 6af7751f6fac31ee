/*
 * Client-side binder proxy for TypedListCallback: sendTypedList writes the list into a parcel from
 * obtainParcel and sends it with the inherited transact.
 */
package analytics;

import android.os.IBinder;
import android.os.Parcel;

import binder.BinderProxy;

import java.util.List;

public final class TypedListProxy extends BinderProxy implements TypedListCallback {

    @Override
    public final void sendTypedList(List list) {
        Parcel data = obtainParcel();
        data.writeTypedList(list);
        this.transact(data);
    }

    public TypedListProxy(IBinder base, String descriptor, int code) {
        super(base, descriptor, code);
    }
}
