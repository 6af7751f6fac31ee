package analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.measurement.internal.MeasurementServiceBinder;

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

    @Test
    public void eachCallGoesOutUnderItsCodeAndReadsItsReply() {
        service.setUserProperties(new UserAttribute("color", "red"), info);
        List<UserAttribute> props = service.getUserProperties("app", "", false, info);
        assertEquals("red", props.get(0).value);
        assertEquals("color", ((UserAttribute) service.getUserPropertiesAcross(null, "app", "", true).get(0)).name);
        service.putEvent(new ConditionalProperty("tier", "gold", "purchase"), info);
        assertEquals("purchase", ((ConditionalProperty) service.getUserPropertiesByOrigin("app", "", info).get(0)).triggerEvent);
        assertEquals("gold", ((ConditionalProperty) service.getConditionalUserProperties(null, "app", "").get(0)).value);

        byte[] bytes = service.getConfigBytes(new Event("open", "app", new Bundle(), 5L), "app.id");
        Parcel p = Parcel.obtain();
        p.unmarshall(bytes, 0, bytes.length);
        p.setDataPosition(0);
        assertEquals("open", Event.CREATOR.createFromParcel(p).name);

        assertEquals("inst1", service.getAppInstanceId(info));
        Bundle defaults = new Bundle();
        defaults.putString("currency", "EUR");
        service.logEvent(info, defaults);
        assertEquals("EUR", service.getSessionInfo(info).consent.getString("currency"));

        service.setConsent(new Event("e", "app", null, 1L), info);
        assertEquals("e", binder.events.get(0).name);
        service.recordTimedEvent(1L, "screen", "Main", "app.id");
        service.beginSession(info);
        service.endSession(info);
        service.disconnect(info);
        service.uploadBatch(info);
        service.onConnected(info);
        service.resetAnalyticsData(info);
        service.resetDatabase(info);
        service.registerTrigger(info, new UserSettings(1));
        assertEquals(Arrays.asList(2, 14, 15, 12, 16, 17, 9, 11, 19, 21, 1, 10, 6, 25, 4, 18, 20, 26, 27, 30), binder.codes);
    }
}
