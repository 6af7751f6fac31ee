package monster.nunu.tm_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.vpn.EventSinkHandler;
import app.vpn.TunnelState;

@RunWith(RobolectricTestRunner.class)
public class TmVpnServiceTest {
    static final String CONFIG = "tun:\n  name: tm\n  cidr4: 10.0.0.2/24\n  mtu: 1500\n"
            + "  dns4: [1.1.1.1]\n  routes4: [0.0.0.0/0]\n";

    final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        TmVpnService.state = TunnelState.STOPPED;
        EventSinkHandler.INSTANCE.o(new C4.g() {
            @Override
            public void emit(Object event) {
                events.add(event);
            }

            @Override
            public void error(String code, String message, Object details) {
                events.add(code + ":" + message);
            }
        });
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startWithIntentConfigGoesForeground() throws Exception {
        Intent intent = new Intent().putExtra("config", CONFIG.getBytes());
        TmVpnService service = Robolectric.buildService(TmVpnService.class, intent).create().startCommand(0, 1).get();
        await(() -> TmVpnService.state == TunnelState.STARTED);
        assertEquals(events.toString(), TunnelState.STARTED, TmVpnService.state);
        assertNotNull(service.vpnTunnel);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("\u2191 --/s   \u2193 --/s", shadowOf(notification).getContentText());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(List.of(1, 2), events);
    }
}
