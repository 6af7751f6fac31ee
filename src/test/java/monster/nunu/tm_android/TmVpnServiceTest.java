/*
 * Tests TmVpnService's lifecycle and helpers under Robolectric, with shadows for the VPN builder,
 * connectivity and the native core recording what the service hands them. Each test resets the
 * static tunnel state and attaches an EventSink that collects states and errors, so the order of
 * emitted events can be asserted. start() and await() bridge the asynchronous parts: start runs
 * startCommand, and await idles the main looper in 10 ms steps until a condition holds. Other
 * tests cover the tile service, restart, speed text, network callbacks, encrypted session storage
 * and the core's callbacks for socket protection and connection owners.
 */
package monster.nunu.tm_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.vpn.EventSinkHandler;
import app.vpn.SecureStorage;
import app.vpn.SpeedUpdater;
import app.vpn.TunnelState;
import device.ShadowVpnBuilder;

import io.flutter.plugin.common.EventChannel;
import io.tm.android.x_android.ShadowX_android;
import monitor.NetworkChangeMonitor;
import securestorage.StorageOptions;
import unnamed.NetworkChangeCallback;

@RunWith(RobolectricTestRunner.class)
public class TmVpnServiceTest {
    /**
     * Minimal YAML config whose values the first test reads back from the builder: name tm, MTU
     * 1400, and one each of address, DNS server, route and disallowed app.
     */
    static final String CONFIG = "tun:\n  name: tm\n  cidr4: 10.0.0.2/24\n  mtu: 1400\n"
            + "  dns4: [1.1.1.1]\n  routes4: [0.0.0.0/0]\n  blackListApps: [com.example]\n";

    /**
     * The sink below fills this list: success events as given, and errors as a single
     * "code:message" string.
     */
    final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        TmVpnService.state = TunnelState.STOPPED;
        EventSinkHandler.INSTANCE.onListen(new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String code, String message, Object details) {
                events.add(code + ":" + message);
            }
        });
    }

    /**
     * Polls up to 500 times, about five seconds, with an idle and a 10 ms sleep between checks. It
     * idles once more afterwards so callbacks posted by the last change also run. On timeout it
     * returns silently, and the assertions that follow fail instead.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TmVpnService start(Intent intent) throws InterruptedException {
        TmVpnService service = Robolectric.buildService(TmVpnService.class, intent).create().startCommand(0, 1).get();
        // Waits for either a tunnel in STARTED or a fall back to STOPPED, so failing starts also
        // return promptly.
        await(() -> service.vpnTunnel != null && TmVpnService.state == TunnelState.STARTED
                || TmVpnService.state == TunnelState.STOPPED);
        return service;
    }

    @Test
    public void startWithIntentConfigBuildsTheTunAndGoesForeground() throws Exception {
        TmVpnService service = start(new Intent().putExtra("config", CONFIG.getBytes()));
        assertEquals(events.toString(), TunnelState.STARTED, TmVpnService.state);
        // Events 1 and 2 are STARTING and STARTED. The notification shows placeholder speeds until
        // the first update.
        assertEquals(List.of(1, 2), events);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("\u2191 --/s   \u2193 --/s",
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());
        ShadowVpnBuilder builder = ShadowVpnBuilder.last;
        assertEquals("tm", builder.session);
        assertEquals(1400, builder.mtu);
        assertEquals(List.of("10.0.0.2/24"), builder.addresses);
        assertEquals(List.of("0.0.0.0/0"), builder.routes);
        assertEquals(List.of("1.1.1.1"), builder.dnsServers);
        assertEquals(List.of("com.example"), builder.disallowed);
        assertNotNull(service.tunDescriptor);
        // Writing 5 bytes on the peer end of the tun pair appears as 5 B/s uplink in the next
        // speed text.
        new java.io.FileOutputStream(ShadowVpnBuilder.peer.getFileDescriptor()).write(new byte[5]);
        await(() -> "\u2191 5 B/s   \u2193 0 B/s".equals(service.lastSpeedText));
        assertEquals("\u2191 5 B/s   \u2193 0 B/s", service.lastSpeedText);
    }

    @Test
    public void withoutAnyConfigTheStartFailsAndStops() throws Exception {
        TmVpnService service = start(new Intent());
        assertEquals(TunnelState.STOPPED, TmVpnService.state);
        // With neither an extra nor a saved file, the start reports a STATUS error and returns to
        // STOPPED before any network callback is registered.
        assertTrue(events.toString(), events.contains("STATUS:java.lang.Exception: config file not found"));
        assertNull(service.networkCallback);
    }

    @Test
    public void aBadConfigFailsTheStart() throws Exception {
        TmVpnService service = start(new Intent().putExtra("config", CONFIG.replace("10.0.0.2/24", "x").getBytes()));
        assertEquals(TunnelState.STOPPED, TmVpnService.state);
        // An unparsable CIDR yields three events, a STATUS error second, and no tunnel.
        assertEquals(3, events.size());
        assertTrue(events.get(1).toString().startsWith("STATUS:"));
        assertNull(service.vpnTunnel);
    }

    @Test
    public void theTileStartsFromTheSavedFileAndStopsWhileStarted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Files.write(new File(context.getFilesDir(), "config").toPath(), CONFIG.getBytes());
        TmTileService tile = Robolectric.buildService(TmTileService.class).create().get();
        tile.onClick();
        // The tile's first click starts the service without a config extra, so the service reads
        // the saved file. The second click, while STARTED, sends ACTION_STOP.
        Intent startIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNull(startIntent.getByteArrayExtra("config"));
        TmVpnService service = start(startIntent);
        assertEquals(TunnelState.STARTED, TmVpnService.state);
        tile.onClick();
        Intent stopIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TmVpnService.ACTION_STOP, stopIntent.getAction());
        // The stop intent goes straight to the running service, which clears the tunnel and
        // descriptor and stops itself.
        service.onStartCommand(stopIntent, 0, 2);
        await(() -> TmVpnService.state == TunnelState.STOPPED);
        assertEquals(TunnelState.STOPPED, TmVpnService.state);
        assertNull(service.vpnTunnel);
        assertNull(service.tunDescriptor);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void restartPassesThroughStoppedAndStartingAndAFailureStopsTheForeground() throws Exception {
        TmVpnService service = start(new Intent().putExtra("config", CONFIG.getBytes()));
        events.clear();
        // A restart emits STOPPED, STARTING and STARTED (0, 1, 2) and ends with a tunnel.
        service.restart();
        await(() -> events.size() == 3);
        assertEquals(List.of(0, 1, 2), events);
        assertNotNull(service.vpnTunnel);
        // With a bad config, the next restart fails with four events, a STATUS error third, a log
        // upload beginning "failed to restart tm", no tunnel, and the service stopping itself.
        service.config = CONFIG.replace("10.0.0.2/24", "x").getBytes();
        events.clear();
        service.restart();
        await(() -> events.size() == 4);
        assertEquals(TunnelState.STOPPED, TmVpnService.state);
        assertTrue(ShadowX_android.uploadedLogs.get(ShadowX_android.uploadedLogs.size() - 1).startsWith("failed to restart tm"));
        assertTrue(events.get(2).toString().startsWith("STATUS:"));
        assertNull(service.vpnTunnel);
        assertNull(service.tunDescriptor);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void speedUpdatesClampAndRefreshOnlyAChangedTextWhileStarted() throws Exception {
        TmVpnService service = Robolectric.buildService(TmVpnService.class).create().get();
        // A negative rate is clamped to 0. While the state is not STARTED, speeds are stored but
        // no notification is posted.
        new SpeedUpdater(service, -5, 2048).run();
        assertEquals(0, service.uplinkSpeed);
        assertEquals(2048, service.downlinkSpeed);
        assertTrue(shadowOf(service.notificationManager).getAllNotifications().isEmpty());
        TmVpnService.state = TunnelState.STARTED;
        // updateTraffic posts the update to the main looper, hence the idle; 2048 B/s formats as
        // 2.0 KB/s.
        service.updateTraffic(-5, 2048);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u2191 0 B/s   \u2193 2.0 KB/s", service.lastSpeedText);
        assertEquals(1, shadowOf(service.notificationManager).size());
        service.notificationManager.cancelAll();
        // The text is unchanged, so nothing is posted again after cancelAll.
        new SpeedUpdater(service, 0, 2048).run();
        assertEquals(0, shadowOf(service.notificationManager).size());
        // Each unit step divides by 1024, so 1536 * 1024 bytes gives 1.5 MB.
        assertEquals("1.5 MB", TmVpnService.formatSpeed(1536 * 1024));
    }

    @Test
    public void linkChangesReachTheCoreAndCapabilitiesTellTheListener() throws Exception {
        TmVpnService service = Robolectric.buildService(TmVpnService.class).create().get();
        NetworkChangeMonitor monitor = new NetworkChangeMonitor(service, EventSinkHandler.mainHandler, service);
        Network network = ShadowNetwork.newInstance(7);
        LinkProperties properties = new LinkProperties();
        properties.setInterfaceName("wlan0");
        properties.addLinkAddress(new LinkAddress(InetAddress.getByName("192.0.2.5"), 24));
        properties.addDnsServer(InetAddress.getByName("192.0.2.53"));
        shadowOf(service.getSystemService(ConnectivityManager.class)).setLinkProperties(network, properties);
        // Callback kind 1 handles link-property changes. It passes the interface name, addresses
        // and DNS servers on to the core as strings.
        new NetworkChangeCallback(1, monitor).onLinkPropertiesChanged(network, properties);
        assertEquals("wlan0", ShadowX_android.nicName);
        assertEquals(List.of("192.0.2.5"), ShadowX_android.nicAddresses);
        assertEquals(List.of("192.0.2.53"), ShadowX_android.nicDns);

        // Callback kind 0 watches capabilities. NOT_VPN sets notVpn once the main looper runs, and
        // a VPN transport without NOT_VPN clears it.
        NetworkChangeCallback watch = new NetworkChangeCallback(0, monitor);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        watch.onCapabilitiesChanged(network, capabilities);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.notVpn);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        watch.onCapabilitiesChanged(network, vpn);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!service.notVpn);
        // onAvailable with a null network throws.
        assertThrows(NullPointerException.class, () -> watch.onAvailable(null));
    }

    @Test
    public void theSessionIsKeptEncryptedAndAnUnreadableValueReadsAsNull() throws Exception {
        TmVpnService service = Robolectric.buildService(TmVpnService.class).create().get();
        // The session round-trips through SecureStorage. The preference stored under the key
        // ending in session never holds the plaintext.
        service.setSession("token-1");
        assertEquals("token-1", service.getSession());
        SecureStorage storage = new SecureStorage(service);
        String key = storage.store.preferences.getAll().keySet().stream()
                .filter(k -> k.endsWith("session")).findFirst().get();
        String stored = storage.store.preferences.getString(key, null);
        assertTrue(!stored.contains("token-1"));
        // A value that cannot be decrypted reads as null, and so does an absent key.
        storage.store.preferences.edit().putString(key, "AAAA").commit();
        assertNull(storage.read("session"));
        assertNull(storage.read("absent"));
        // With no cipher, write throws unless the options allow resetOnError; with it, the write
        // recovers and the value reads back.
        storage.store.cipher = null;
        assertThrows(RuntimeException.class, () -> storage.write("k", "v"));
        // A store that may reset itself after a failure gets the one retry.
        storage.store.options = new StorageOptions(Map.of("resetOnError", "true"));
        storage.write("k", "v");
        assertEquals("v", storage.read("k"));
    }

    @Test
    public void theCoreCallsBackForProtectionAndConnectionOwners() throws Exception {
        TmVpnService service = Robolectric.buildService(TmVpnService.class).create().get();
        // Maps uid 10123 to a package and registers it as owner of one TCP (6) connection. The
        // same endpoints with UDP (17) find no owner, which gives an empty name.
        shadowOf(service.getPackageManager()).setNameForUid(10123, "com.example");
        device.ShadowConnectivity.owners.put(device.ShadowConnectivity.key(6,
                new InetSocketAddress("10.0.0.2", 4000), new InetSocketAddress("192.0.2.1", 443)), 10123);
        assertEquals("com.example", service.getPackageName(6, "10.0.0.2", 4000, "192.0.2.1", 443));
        assertEquals("", service.getPackageName(17, "10.0.0.2", 4000, "192.0.2.1", 443));
        // Protecting descriptor 12 records it with the VPN shadow, while a negative descriptor
        // throws.
        service.protectFd(12);
        assertTrue(device.ShadowVpnService.protectedFds.contains(12));
        assertThrows(Exception.class, () -> service.protectFd(-1));
    }
}
