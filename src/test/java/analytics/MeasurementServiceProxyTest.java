/*
 * Drives MeasurementServiceProxy against a recording binder to check the wire protocol. Each
 * service method must send under a fixed transaction code with its arguments in order. Values
 * written through one call must be readable back through the matching getters. The binder's codes
 * list gives the order of calls, and sent maps each code to its arguments.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.measurement.internal.MeasurementServiceBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceProxyTest {
    private final MeasurementServiceBinder binder = new MeasurementServiceBinder();
    private final MeasurementService service = new MeasurementServiceProxy(binder);
    private final AppInfo info = new AppInfo("app.id", "inst1");

    /** What the call under code sent, an AppInfo as its two ids. */
    private List<Object> sent(int code) {
        // The list is copied so that replaceAll does not change what the binder recorded.
        List<Object> args = new ArrayList<>(binder.sent.get(code));
        // AppInfo is flattened so the lists compare with plain equals; info becomes
        // "app.id/inst1".
        args.replaceAll(a -> a instanceof AppInfo ? ((AppInfo) a).appId + "/" + ((AppInfo) a).instanceId : a);
        return args;
    }

    @Test
    public void eachCallSendsItsArgumentsInOrderUnderItsCode() {
        service.recordTimedEvent(1L, "screen", "Main", "app.id");
        service.getUserProperties("app", "pre", true, info);
        service.getUserPropertiesAcross(null, "app", "pre", false);
        service.getUserPropertiesByOrigin("app", "pre", info);
        service.getConditionalUserProperties(null, "app", "pre");
        Bundle defaults = new Bundle();
        defaults.putString("currency", "EUR");
        service.logEvent(info, defaults);
        service.registerTrigger(info, new UserSettings(3));
        service.beginSession(info);
        service.endSession(info);
        service.disconnect(info);
        service.uploadBatch(info);
        service.onConnected(info);
        service.resetAnalyticsData(info);
        service.resetDatabase(info);
        // Codes pair with the calls above by position: recordTimedEvent sends 10, logEvent 19,
        // registerTrigger 30, beginSession 6, and so on down to resetDatabase at 27.
        assertEquals(Arrays.asList(10, 14, 15, 16, 17, 19, 30, 6, 25, 4, 18, 20, 26, 27), binder.codes);
        assertEquals(Arrays.asList(1L, "screen", "Main", "app.id"), sent(10));
        assertEquals(Arrays.asList("app", "pre", true, "app.id/inst1"), sent(14));
        assertEquals(Arrays.asList(null, "app", "pre", false), sent(15));
        assertEquals(Arrays.asList("app", "pre", "app.id/inst1"), sent(16));
        assertEquals(Arrays.asList(null, "app", "pre"), sent(17));
        assertEquals("EUR", ((Bundle) sent(19).get(0)).getString("currency"));
        assertEquals(3, ((UserSettings) sent(30).get(1)).status);
        // For each of these codes AppInfo is the first argument, except logEvent (19), where it
        // follows the Bundle.
        for (int code : new int[] {19, 30, 6, 25, 4, 18, 20, 26, 27}) {
            assertEquals("app.id/inst1", sent(code).get(code == 19 ? 1 : 0));
        }
    }

    @Test
    public void valuesSentComeBackThroughTheCallsThatReadThem() {
        // The getters below must return what setUserProperties and putEvent stored, while
        // setConsent's Event is checked as sent under code 1.
        service.setUserProperties(new UserAttribute("color", "red"), info);
        service.putEvent(new ConditionalProperty("tier", "gold", "purchase"), info);
        service.setConsent(new Event("e", "app", null, 1L), info);
        assertEquals("e", ((Event) sent(1).get(0)).name);
        assertEquals("red", ((UserAttribute) service.getUserProperties("app", "", false, info).get(0)).value);
        assertEquals("color", ((UserAttribute) service.getUserPropertiesAcross(null, "app", "", true).get(0)).name);
        assertEquals("purchase", ((ConditionalProperty) service.getUserPropertiesByOrigin("app", "", info).get(0)).triggerEvent);
        assertEquals("gold", ((ConditionalProperty) service.getConditionalUserProperties(null, "app", "").get(0)).value);
        // For codes 1, 2 and 12, AppInfo is the second argument.
        for (int code : new int[] {1, 2, 12}) {
            assertEquals("app.id/inst1", sent(code).get(1));
        }

        // getConfigBytes returns a marshalled Parcel, and the app id travels as the second
        // argument under code 9.
        byte[] bytes = service.getConfigBytes(new Event("open", "app", new Bundle(), 5L), "app.id");
        assertEquals("app.id", sent(9).get(1));
        Parcel p = Parcel.obtain();
        p.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so it is rewound to 0 before the
        // Event is read.
        p.setDataPosition(0);
        assertEquals("open", Event.CREATOR.createFromParcel(p).name);

        assertEquals("inst1", service.getAppInstanceId(info));
        Bundle consent = new Bundle();
        consent.putString("ad_storage", "granted");
        // Consent stored in the binder under the app id is what getSessionInfo reports for this
        // info.
        binder.consents.put("app.id", consent);
        assertEquals("granted", service.getSessionInfo(info).consent.getString("ad_storage"));
    }
}
