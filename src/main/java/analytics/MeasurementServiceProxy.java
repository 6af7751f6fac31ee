/*
 * Client-side binder proxy that turns each MeasurementService call into one transaction: arguments
 * are written into a parcel from obtainParcel in a fixed order, then sent with a transaction code
 * that no other method here uses. Methods with a result go through transactForResult, read the
 * reply and recycle the reply parcel; methods without one hand the parcel to transactVoid. Parcels
 * are read back positionally, so the write order and the codes together form the contract with the
 * service side.
 */
package analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.H2_2;

import java.util.ArrayList;
import java.util.List;

import binder.BinderProxy;

public final class MeasurementServiceProxy extends BinderProxy implements MeasurementService {

    public MeasurementServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 4);
    }

	@Override
	public final byte[] getConfigBytes(Event event, String appId) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, event);
		parcel.writeString(appId);
		// Code 9 replies with a byte array; createByteArray copies it out of the parcel.
		Parcel parcel2 = transactForResult(parcel, 9);
		byte[] createByteArray = parcel2.createByteArray();
		// Recycling comes only after the value has been read, since a recycled parcel goes back to
		// the pool and must not be read again.
		parcel2.recycle();
		return createByteArray;
	}

	@Override
	public final String getAppInstanceId(AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		Parcel parcel2 = transactForResult(parcel, 11);
		String readString = parcel2.readString();
		parcel2.recycle();
		return readString;
	}

	@Override
	public final AppInstanceInfo getSessionInfo(AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		Parcel parcel2 = transactForResult(parcel, 21);
		// The reply object is rebuilt through AppInstanceInfo.CREATOR, so the cast holds only if
		// the service writes that type for code 21.
		AppInstanceInfo appInstanceInfo = (AppInstanceInfo) H2_2.a(parcel2, AppInstanceInfo.CREATOR);
		parcel2.recycle();
		return appInstanceInfo;
	}

	@Override
	public final List getConditionalUserProperties(String str, String str2, String str3) {
		Parcel parcel = obtainParcel();
		parcel.writeString(null);
		parcel.writeString(str2);
		parcel.writeString(str3);
		Parcel parcel2 = transactForResult(parcel, 17);
		// The reply is a typed list rebuilt with ConditionalProperty.CREATOR, matching the element
		// type the service writes for code 17.
		ArrayList createTypedArrayList = parcel2.createTypedArrayList(ConditionalProperty.CREATOR);
		parcel2.recycle();
		return createTypedArrayList;
	}

	@Override
	public final List getUserProperties(String str, String str2, boolean flag, AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		parcel.writeString(str);
		parcel.writeString(str2);
		ClassLoader classLoader = H2_2.a;
		// The boolean travels as an int, true as 1 and false as 0, placed after the two strings
		// and before appInfo.
		parcel.writeInt(flag ? 1 : 0);
		H2_2.b(parcel, appInfo);
		Parcel parcel2 = transactForResult(parcel, 14);
		ArrayList createTypedArrayList = parcel2.createTypedArrayList(UserAttribute.CREATOR);
		parcel2.recycle();
		return createTypedArrayList;
	}

	@Override
	public final List getUserPropertiesAcross(String str, String str2, String str3, boolean flag) {
		Parcel parcel = obtainParcel();
		parcel.writeString(null);
		parcel.writeString(str2);
		parcel.writeString(str3);
		ClassLoader classLoader = H2_2.a;
		parcel.writeInt(flag ? 1 : 0);
		Parcel parcel2 = transactForResult(parcel, 15);
		ArrayList createTypedArrayList = parcel2.createTypedArrayList(UserAttribute.CREATOR);
		parcel2.recycle();
		return createTypedArrayList;
	}

	@Override
	public final List getUserPropertiesByOrigin(String str, String str2, AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		parcel.writeString(str);
		parcel.writeString(str2);
		H2_2.b(parcel, appInfo);
		Parcel parcel2 = transactForResult(parcel, 16);
		// The reply list is decoded as ConditionalProperty, the same element type as code 17, not
		// UserAttribute as in codes 14 and 15.
		ArrayList createTypedArrayList = parcel2.createTypedArrayList(ConditionalProperty.CREATOR);
		parcel2.recycle();
		return createTypedArrayList;
	}

	@Override
	public final void resetDatabase(AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		// The payload is identical to resetAnalyticsData's; only the code, 27 here versus 26,
		// tells the two requests apart.
		transactVoid(parcel, 27);
	}

	@Override
	public final void resetAnalyticsData(AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		transactVoid(parcel, 26);
	}

	@Override
	public final void setConsent(Event event, AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, event);
		H2_2.b(parcel, appInfo);
		transactVoid(parcel, 1);
	}

	@Override
	public final void setUserProperties(UserAttribute userAttribute, AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, userAttribute);
		H2_2.b(parcel, appInfo);
		transactVoid(parcel, 2);
	}

	@Override
	public final void recordTimedEvent(long time, String str, String str2, String str3) {
		Parcel parcel = obtainParcel();
		// The long goes first, ahead of the three strings, and must be read back in that position.
		parcel.writeLong(time);
		parcel.writeString(str);
		parcel.writeString(str2);
		parcel.writeString(str3);
		transactVoid(parcel, 10);
	}

	@Override
	public final void putEvent(ConditionalProperty conditionalProperty, AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, conditionalProperty);
		H2_2.b(parcel, appInfo);
		transactVoid(parcel, 12);
	}

	@Override
	public final void logEvent(AppInfo appInfo, Bundle bundle) {
		Parcel parcel = obtainParcel();
		// Bundle is written before appInfo, the reverse of the parameter order; swapping these
		// writes would misalign the fields when the parcel is read back.
		H2_2.b(parcel, bundle);
		H2_2.b(parcel, appInfo);
		transactVoid(parcel, 19);
	}

	@Override
	public final void registerCallback(AppInfo appInfo, Bundle bundle, TypedListCallback typedListCallback) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		H2_2.b(parcel, bundle);
		// The callback goes last through H2_2.c, the helper this class uses only for its two
		// callback arguments.
		H2_2.c(parcel, typedListCallback);
		transactVoid(parcel, 31);
	}

	@Override
	public final void beginSession(AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		transactVoid(parcel, 6);
	}

	@Override
	public final void endSession(AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		transactVoid(parcel, 25);
	}

	@Override
	public final void disconnect(AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		transactVoid(parcel, 4);
	}

	@Override
	public final void registerTrigger(AppInfo appInfo, UserSettings userSettings) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		H2_2.b(parcel, userSettings);
		transactVoid(parcel, 30);
	}

	@Override
	public final void fetchConfig(AppInfo appInfo, ListenerConfig listenerConfig, ResultCallback resultCallback) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		H2_2.b(parcel, listenerConfig);
		// As in registerCallback, the callback follows the parcelable arguments.
		H2_2.c(parcel, resultCallback);
		transactVoid(parcel, 29);
	}

	@Override
	public final void uploadBatch(AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		transactVoid(parcel, 18);
	}

	@Override
	public final void onConnected(AppInfo appInfo) {
		Parcel parcel = obtainParcel();
		H2_2.b(parcel, appInfo);
		// Code 20 differs from uploadBatch's 18 although both send only appInfo, so the code alone
		// selects the action.
		transactVoid(parcel, 20);
	}
}
