/*
 * Tests MultiHandler, which each test builds from an integer and a delegate and drives through one
 * callback role: method-channel handlers, JSON message channels, latch listeners, a request
 * adapter, a cipher loader, ad callbacks and activity results. Each test makes fresh handlers and
 * checks what reaches a recorder, a list, a latch or a counter.
 */
package app.fileselect;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.content.*;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerCallbacksTest {
    /**
     * Turns each Result reply into a string in arrival order, so one list can assert the whole
     * reply sequence from several handlers.
     */
    static class Recorder implements MethodChannel.Result {
        final List<Object> calls = new ArrayList<>();
        public void success(Object r) { calls.add("success:" + r); }
        public void error(String c, String m, Object d) { calls.add("error:" + c + ":" + m); }
        public void notImplemented() { calls.add("notImplemented"); }
    }

    @Test
    public void scribeAndPermissionHandlersReplyOnTheResult() {
        input.InputConnectionHolder channel = new input.InputConnectionHolder();
        MultiHandler handler = new MultiHandler(0, channel);
        Recorder r = new Recorder();
        // Before a TaggedHolder is built over the same channel, a Scribe call gets no reply at
        // all.
        handler.onMethodCall(new MethodCall("Scribe.isFeatureAvailable", null), r);
        assertTrue(r.calls.isEmpty());
        Context ctx = RuntimeEnvironment.getApplication();
        // After this construction the same handler answers; the expected replies are false, false
        // and null for the three Scribe methods, and notImplemented for the unknown "x".
        new app.core.TaggedHolder(new View(ctx), ctx.getSystemService(InputMethodManager.class), channel);
        for (String m : new String[] {"Scribe.isFeatureAvailable", "Scribe.isStylusHandwritingAvailable", "Scribe.startStylusHandwriting", "x"}) {
            handler.onMethodCall(new MethodCall(m, null), r);
        }
        // Built with 2 and a CodecHolder, the handler answers any call with the
        // permissionRequestInProgress error.
        new MultiHandler(2, new codecs.CodecHolder(12)).onMethodCall(new MethodCall("x", null), r);
        // Between them h() and n(true) add only one reply, "success:true", which is the last entry
        // expected.
        new MultiHandler(0, r).h();
        new MultiHandler(0, r).n(true);
        assertEquals(Arrays.asList("success:false", "success:false", "success:null", "notImplemented",
                "error:permissionRequestInProgress:Another permission request is already in progress", "success:true"), r.calls);
    }

    @Test
    public void navigationAndSystemChannelsSpeakJsonThroughTheDefaultMessenger() throws Exception {
        DartExecutor executor = new DartExecutor(new DartMessenger());
        // The handler built with 0 answers pushRoute on flutter/navigation; the reply decodes to
        // "[null]", a JSON array holding null.
        new MultiHandler(executor, 0);
        MultiHandler system = new MultiHandler(executor, 5);
        List<String> got = new ArrayList<>();
        JSONObject call = new JSONObject().put("method", "pushRoute").put("args", "/home");
        executor.dartMessenger.dartSend("flutter/navigation", JSONMessageCodec.INSTANCE.encodeMessage(call), r -> got.add(UTF_8.decode(r).toString()));
        executor.dartMessenger.setDartHandler("flutter/system", (msg, reply) -> got.add(UTF_8.decode(msg).toString()));
        ((BasicMessageChannel) system.target).send(Collections.singletonMap("type", "memoryPressure"), null);
        assertEquals(Arrays.asList("[null]", "{\"type\":\"memoryPressure\"}"), got);
    }

    @Test
    public void latchListenersReleaseWaiters() {
        // With 14 the target is a CountDownLatch, and one call of any of the three listener
        // methods brings its count to zero.
        MultiHandler a = new MultiHandler(14), b = new MultiHandler(14), c = new MultiHandler(14);
        a.onFailure(new Exception());
        b.onSignal();
        c.onSignalComplete("v");
        for (MultiHandler h : new MultiHandler[] {a, b, c}) assertEquals(0, ((CountDownLatch) h.target).getCount());
    }

    @Test
    public void requestAdapterAnswersWithItsFunctionsResult() {
        requests.MessageRequest request = new requests.MessageRequest() { };
        // handleRequest returns whatever the wrapped Kotlin function gives for the request, here a
        // list of "handled" and the request itself.
        MultiHandler adapter = new MultiHandler(0, (kotlin.jvm.functions.Function1<Object, Object>) r -> Arrays.asList("handled", r));
        assertEquals(Arrays.asList("handled", request), adapter.handleRequest(request));
    }

    @Test
    public void engineLoaderMakesCiphers() throws Exception {
        MultiHandler loader = new MultiHandler(0, new codecs.CodecHolder(0));
        // A valid transformation yields a Cipher, while an unknown name lets
        // NoSuchAlgorithmException escape.
        assertTrue(loader.loadKey("AES/GCM/NoPadding") instanceof javax.crypto.Cipher);
        assertThrows(NoSuchAlgorithmException.class, () -> loader.loadKey("NoSuchCipher"));
    }

    @Test
    public void adCallbacksReachTheirDelegates() {
        int[] count = {0};
        zzm overlay = new zzm();
        new MultiHandler(0, overlay).k("a", 1, "b", true);
        overlay.I = () -> count[0]++;
        new MultiHandler(0, overlay).k("a", 1, "b", true);
        NativeAdView view = new NativeAdView();
        // With y unset nothing is delivered; with media::add it receives one null; a
        // RemoteException thrown from y is caught, so the list keeps one entry.
        new MultiHandler(11, view).checkSessionTimeout();
        List<Object> media = new ArrayList<>();
        view.y = media::add;
        new MultiHandler(11, view).checkSessionTimeout();
        view.y = x -> { throw new RemoteException(); };
        new MultiHandler(11, view).checkSessionTimeout();
        assertEquals(1, count[0]);
        assertEquals(Collections.singletonList(null), media);
    }

    @Test
    public void intentSenderResultGoesToOldestRequestsFragment() {
        fragments.FragmentManager fm = new fragments.FragmentManager();
        List<String> got = new ArrayList<>();
        fm.fragmentStore.fragments.put("f1", new fragments.Fragment() {
            public void onActivityResult(int rq, int rc, Intent d) { got.add(rq + "/" + rc); }
        });
        MultiHandler callback = new MultiHandler(0, fm);
        // With no pending requests the result is dropped.
        callback.onActivityResult(new activityresult.ActivityResult(-1, null));
        fm.pendingIntentSenders.add(new fragments.IntentSenderRequest("f1", 7));
        fm.pendingIntentSenders.add(new fragments.IntentSenderRequest("gone", 8));
        // The oldest request, for "f1" with code 7, receives result code -1; the next request
        // names "gone", which has no fragment, so nothing more is recorded.
        callback.onActivityResult(new activityresult.ActivityResult(-1, null));
        callback.onActivityResult(new activityresult.ActivityResult(0, null));
        assertEquals(Arrays.asList("7/-1"), got);
    }
}
