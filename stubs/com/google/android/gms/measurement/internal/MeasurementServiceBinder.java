// Stand-in for Play services' measurement service (the IMeasurementService binder): keeps what is sent and answers from it.
package com.google.android.gms.measurement.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.H2_2;

import java.util.ArrayList;
import java.util.List;

import analytics.AppInfo;
import analytics.AppInstanceInfo;
import analytics.ConditionalProperty;
import analytics.Event;
import analytics.ListenerConfig;
import analytics.ParcelableList;
import analytics.TypedListProxy;
import analytics.UserAttribute;
import binder.BinderProxy;

public final class MeasurementServiceBinder extends Binder {
    public final List<Integer> codes = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final List<UserAttribute> userAttributes = new ArrayList<>();
    public final List<ConditionalProperty> conditionals = new ArrayList<>();
    public AppInfo lastAppInfo;
    public Bundle lastBundle;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        codes.add(code);
        reply.writeNoException();
        switch (code) {
            case 1:
                events.add((Event) H2_2.a(data, Event.CREATOR));
                break;
            case 2:
                userAttributes.add((UserAttribute) H2_2.a(data, UserAttribute.CREATOR));
                break;
            case 9: {
                Parcel bytes = Parcel.obtain();
                H2_2.a(data, Event.CREATOR).writeToParcel(bytes, 0);
                reply.writeByteArray(bytes.marshall());
                bytes.recycle();
                return true;
            }
            case 12:
                conditionals.add((ConditionalProperty) H2_2.a(data, ConditionalProperty.CREATOR));
                break;
            case 14:
            case 15:
                reply.writeTypedList(userAttributes);
                return true;
            case 16:
            case 17:
                reply.writeTypedList(conditionals);
                return true;
            case 19:
                lastBundle = (Bundle) H2_2.a(data, Bundle.CREATOR);
                break;
        }
        if (code == 10 || code == 14 || code == 15 || code == 16 || code == 17) {
            return true;
        }
        lastAppInfo = (AppInfo) H2_2.a(data, AppInfo.CREATOR);
        switch (code) {
            case 11:
                reply.writeString(lastAppInfo.instanceId);
                break;
            case 21:
                H2_2.b(reply, new AppInstanceInfo(lastBundle));
                break;
            case 29: {
                H2_2.a(data, ListenerConfig.CREATOR);
                BinderProxy callback = new BinderProxy(data.readStrongBinder(), "com.google.android.gms.measurement.internal.IUploadBatchesCallback", 0);
                Parcel out = callback.obtainParcel();
                H2_2.b(out, new ParcelableList(new ArrayList<>(events)));
                callback.transact(out);
                break;
            }
            case 30:
                events.clear();
                break;
            case 31: {
                Bundle extras = (Bundle) H2_2.a(data, Bundle.CREATOR);
                IBinder callback = data.readStrongBinder();
                List<Bundle> uris = new ArrayList<>();
                uris.add(extras);
                new TypedListProxy(callback, "com.google.android.gms.measurement.internal.ITriggerUrisCallback", 0).sendTypedList(uris);
                break;
            }
        }
        return true;
    }
}
