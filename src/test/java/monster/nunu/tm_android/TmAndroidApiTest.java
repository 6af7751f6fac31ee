package monster.nunu.tm_android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import app.vpn.Cidr;
import app.vpn.EventSinkHandler;
import app.vpn.TmAndroidApiSetup;
import app.vpn.TunConfig;
import app.vpn.TunnelState;

import io.flutter.plugin.common.StandardMessageCodec;

import unnamed.CodecProvider;

@RunWith(RobolectricTestRunner.class)
public class TmAndroidApiTest {
    MainActivity activity;
    DartSide dart;

    @Before
    public void launch() {
        // The state is static and outlives a test, and getStatus reads it, so it is reset before
        // each launch.
        TmVpnService.state = TunnelState.STOPPED;
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tm://open/x"))).setup().get();
        dart = new DartSide(activity);
    }

    @Test
    public void startStopStatusAndConfigAnswerAsPigeonDoes() throws Exception {
        byte[] config = "tun: {}".getBytes();
        // A successful void call answers a one-element list holding null, and DartSide collects
        // each answer into an outer list.
        List<Object> none = List.of(Arrays.asList((Object) null));
        // start only asks Android to start the service, with the bytes as the config extra; a null
        // argument leaves the extra absent.
        assertEquals(none, dart.call("start", config));
        Intent start = shadowOf(activity).getNextStartedService();
        assertArrayEquals(config, start.getByteArrayExtra("config"));
        assertEquals(none, dart.call("start", (Object) null));
        assertNull(shadowOf(activity).getNextStartedService().getByteArrayExtra("config"));
        dart.call("stop");
        assertEquals(TmVpnService.ACTION_STOP, shadowOf(activity).getNextStartedService().getAction());
        // getStatus answers the state as a long; for STARTED that is 2.
        TmVpnService.state = TunnelState.STARTED;
        assertEquals(List.of(List.of(2L)), dart.call("getStatus"));
        // config answers null while the files-dir config file is missing, and its bytes once
        // written.
        assertEquals(none, dart.call("config"));
        Files.write(new File(activity.getFilesDir(), "config").toPath(), config);
        assertArrayEquals(config, (byte[]) ((List<?>) dart.call("config").get(0)).get(0));
    }

    @Test
    public void prepareAnswersAtOnceWhenGrantedElseThroughTheConsentResult() {
        ShadowVpnService.setPrepareResult(null);
        assertEquals(List.of(List.of(true)), dart.call("prepare"));
        // With a consent intent pending, prepare sends no reply until the consent activity's
        // result arrives. RESULT_OK answers true and RESULT_CANCELED false.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        Object[][] cases = {{0, Activity.RESULT_OK, true}, {0, Activity.RESULT_CANCELED, false}};
        for (Object[] result : cases) {
            List<Object> replies = dart.call("prepare");
            assertTrue(replies.isEmpty());
            Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("consent", consent.getAction());
            // A result under request code 5 is not consumed and leaves the call pending. Only code
            // 0 completes it, after which the listener is removed.
            assertFalse(activity.activityBinding.onActivityResult(5, (int) result[1], null));
            assertTrue(replies.isEmpty());
            assertTrue(activity.activityBinding.onActivityResult((int) result[0], (int) result[1], null));
            assertEquals(List.of(List.of(result[2])), replies);
            assertEquals(0, activity.activityBinding.listeners.size());
        }
    }

    @Test
    public void setUpWithNoApiClearsTheHandlers() {
        // Passing null as the API unregisters every host handler, so each call gets a null reply,
        // which DartSide turns into "no handler".
        TmAndroidApiSetup.setUp(TmAndroidApiSetup.INSTANCE, activity.getEngine().dartExecutor, null);
        for (String method : List.of("prepare", "start", "stop", "getStatus", "config")) {
            assertEquals(List.of("no handler"), dart.call(method));
        }
    }

    @Test
    public void eventsReachTheListenerOnTheMainThreadUntilCancel() {
        dart.listen();
        // The error and the STARTING state are both posted to the main looper, so nothing arrives
        // until it idles. Then the error arrives as code and message, and STARTING as 1.
        EventSinkHandler.sendError("boom");
        new TmVpnService().setState(TunnelState.STARTING);
        assertTrue(dart.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("STATUS", "boom"), 1), dart.events);
        // Sending cancel on the event channel clears the static sink.
        dart.messenger.dartSend(MainActivity.EVENT_CHANNEL,
                StandardMessageCodec.INSTANCE.encodeMessage(List.of("cancel")), null);
        assertNull(EventSinkHandler.eventSink);
    }

    @Test
    public void theEngineGetsItsStartTheLaunchUriAndInputEvents() {
        assertTrue(activity.getEngine().started);
        assertEquals(Uri.parse("tm://open/x"), activity.getEngine().route);
        // A touch dispatched to the activity is forwarded to the engine, which keeps the last
        // event.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.dispatchTouchEvent(touch);
        assertEquals(touch, activity.getEngine().lastEvent);
    }

    @Test
    public void theCodecCarriesCidrAndTunConfig() {
        CodecProvider codec = new CodecProvider(7);
        TunConfig config = new TunConfig("tm", 1500, new Cidr("10.0.0.2", 24), null, List.of("1.1.1.1"),
                null, List.of("0.0.0.0/0"), null, null, List.of("com.example"), false, true);
        ByteBuffer sent = codec.encodeMessage(List.of(config));
        // Encoding leaves the position at the end of the data, so the buffer is flipped before
        // decoding.
        sent.flip();
        assertEquals(List.of(config), codec.decodeMessage(sent));
    }
}
