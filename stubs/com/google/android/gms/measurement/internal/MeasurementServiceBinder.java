// Stand-in for Play services' measurement service (the IMeasurementService binder): keeps what each call sends under its code, and answers from what was sent and the consent it holds per app.
package com.google.android.gms.measurement.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.H2_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AppInfo;
import analytics.AppInstanceInfo;
import analytics.ConditionalProperty;
import analytics.Event;
import analytics.ListenerConfig;
import analytics.ParcelableList;
import analytics.TypedListProxy;
import analytics.UserAttribute;
import analytics.UserSettings;
import binder.BinderProxy;

public final class MeasurementServiceBinder extends Binder {
    // Each call's arguments in their order: A AppInfo, E Event, U UserAttribute, C ConditionalProperty,
    // B Bundle, L ListenerConfig, T UserSettings, S String, Z boolean, J long, X binder.
    private static final String[] ARGUMENTS = new String[32];

    static {
        for (int code : new int[] {4, 6, 11, 18, 20, 21, 25, 26, 27}) {
            ARGUMENTS[code] = "A";
        }
        ARGUMENTS[1] = "EA";
        ARGUMENTS[2] = "UA";
        ARGUMENTS[9] = "ES";
        ARGUMENTS[10] = "JSSS";
        ARGUMENTS[12] = "CA";
        ARGUMENTS[14] = "SSZA";
        ARGUMENTS[15] = "SSSZ";
        ARGUMENTS[16] = "SSA";
        ARGUMENTS[17] = "SSS";
        ARGUMENTS[19] = "BA";
        ARGUMENTS[29] = "ALX";
        ARGUMENTS[30] = "AT";
        ARGUMENTS[31] = "ABX";
    }

    public final List<Integer> codes = new ArrayList<>();
    /** What the last call under each code sent, in its order. */
    public final Map<Integer, List<Object>> sent = new HashMap<>();
    public final List<Event> events = new ArrayList<>();
    public final List<UserAttribute> userAttributes = new ArrayList<>();
    public final List<ConditionalProperty> conditionals = new ArrayList<>();
    /** The consent settings the service holds for each app id. */
    public final Map<String, Bundle> consents = new HashMap<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        codes.add(code);
        List<Object> args = new ArrayList<>();
        for (char type : ARGUMENTS[code].toCharArray()) {
            args.add(read(data, type));
        }
        sent.put(code, args);
        reply.writeNoException();
        switch (code) {
            case 1:
                events.add((Event) args.get(0));
                break;
            case 2:
                userAttributes.add((UserAttribute) args.get(0));
                break;
            case 9: {
                Parcel bytes = Parcel.obtain();
                ((Event) args.get(0)).writeToParcel(bytes, 0);
                reply.writeByteArray(bytes.marshall());
                bytes.recycle();
                break;
            }
            case 11:
                reply.writeString(((AppInfo) args.get(0)).instanceId);
                break;
            case 12:
                conditionals.add((ConditionalProperty) args.get(0));
                break;
            case 14:
            case 15:
                reply.writeTypedList(userAttributes);
                break;
            case 16:
            case 17:
                reply.writeTypedList(conditionals);
                break;
            case 21:
                H2_2.b(reply, new AppInstanceInfo(consents.get(((AppInfo) args.get(0)).appId)));
                break;
            case 29: {
                BinderProxy callback = new BinderProxy((IBinder) args.get(2), "com.google.android.gms.measurement.internal.IUploadBatchesCallback", 0);
                Parcel out = callback.obtainParcel();
                H2_2.b(out, new ParcelableList(new ArrayList<>(events)));
                callback.transact(out);
                break;
            }
            case 30:
                events.clear();
                break;
            case 31: {
                List<Bundle> uris = new ArrayList<>();
                uris.add((Bundle) args.get(1));
                new TypedListProxy((IBinder) args.get(2), "com.google.android.gms.measurement.internal.ITriggerUrisCallback", 0).sendTypedList(uris);
                break;
            }
        }
        return true;
    }

    private static Object read(Parcel data, char type) {
        switch (type) {
            case 'A':
                return H2_2.a(data, AppInfo.CREATOR);
            case 'E':
                return H2_2.a(data, Event.CREATOR);
            case 'U':
                return H2_2.a(data, UserAttribute.CREATOR);
            case 'C':
                return H2_2.a(data, ConditionalProperty.CREATOR);
            case 'B':
                return H2_2.a(data, Bundle.CREATOR);
            case 'L':
                return H2_2.a(data, ListenerConfig.CREATOR);
            case 'T':
                return H2_2.a(data, UserSettings.CREATOR);
            case 'S':
                return data.readString();
            case 'Z':
                return data.readInt() != 0;
            case 'J':
                return data.readLong();
            default:
                return data.readStrongBinder();
        }
    }
}
