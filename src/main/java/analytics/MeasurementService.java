/*
 * Declares the binder interface through which the client reaches the measurement service:
 * lifecycle calls keyed by AppInfo (connect, disconnect, sessions, resets, uploads), writes of
 * events, consent and user properties, and queries returning lists, an app instance id, config
 * bytes or session info. registerCallback and fetchConfig return void and take a callback, so
 * their results go through that callback rather than a return value.
 */
package analytics;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface MeasurementService extends IInterface {
    void resetAnalyticsData(AppInfo params);
    void onConnected(AppInfo start);
    void disconnect(AppInfo appInfo);
    void logEvent(AppInfo event, Bundle bundle);
    void registerTrigger(AppInfo withProperties, UserSettings myAppInfo);
    void setConsent(Event userSettings, AppInfo setConsentParams);
    /**
     * Unlike most methods here, this one and getUserPropertiesAcross identify their target by
     * strings alone, with no AppInfo.
     */
    List getConditionalUserProperties(String str, String userProperties, String conditionalUserProperties);
    String getAppInstanceId(AppInfo appInfo);
    List getUserProperties(String str, String str1, boolean isProperty, AppInfo appInfo);
    void recordTimedEvent(long j, String str, String str2, String str3);
    List getUserPropertiesAcross(String str, String str1, String str2, boolean includeInternalEvents);
    void registerCallback(AppInfo filePaths, Bundle finishedFiles, TypedListCallback callback);
    void beginSession(AppInfo eventParams);
    List getUserPropertiesByOrigin(String str, String userProperties, AppInfo appInfo);
    void setUserProperties(UserAttribute userSettings, AppInfo setUserPropertiesParams);
    void endSession(AppInfo eventParams);
    void putEvent(ConditionalProperty conditionalUserPropertyParcel, AppInfo myAppInfo);
    void resetDatabase(AppInfo params);
    byte[] getConfigBytes(Event filePaths, String str);
    AppInstanceInfo getSessionInfo(AppInfo eventParams);
    void uploadBatch(AppInfo upload);
    void fetchConfig(AppInfo withHeaders, ListenerConfig config, ResultCallback callback);
}
