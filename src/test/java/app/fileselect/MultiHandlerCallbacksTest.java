package app.fileselect;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.RemoteException;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerCallbacksTest {
    static class Recorder implements channels.MethodResult {
        final List<Object> calls = new ArrayList<>();
        @Override public void success(Object r) { calls.add("success:" + r); }
        @Override public void error(String c, String m, Object d) { calls.add("error:" + c + ":" + m); }
        @Override public void notImplemented() { calls.add("notImplemented"); }
    }

    @Test
    public void permissionListenerRepliesOnResult() {
        Recorder r = new Recorder();
        new MultiHandler(0, r).h();
        new MultiHandler(0, r).n(true);
        assertEquals(Arrays.asList("error:permissionRequestInProgress:Another permission request is already in progress", "success:true"), r.calls);
    }

    @Test
    public void silentHandlerNeverReplies() {
        Recorder r = new Recorder();
        new MultiHandler(2, new codecs.CodecHolder(12)).onMethodCall(new channels.MethodCall("any", null), r);
        assertTrue(r.calls.isEmpty());
    }

    @Test
    public void latchListenersReleaseWaiters() {
        MultiHandler a = new MultiHandler(14), b = new MultiHandler(14), c = new MultiHandler(14);
        a.onFailure(new Exception());
        b.onSignal();
        c.onSignalComplete("v");
        for (MultiHandler h : new MultiHandler[] {a, b, c}) {
            assertEquals(0, ((CountDownLatch) h.target).getCount());
        }
    }

    @Test
    public void engineLoaderMakesCiphers() throws Exception {
        MultiHandler loader = new MultiHandler(0, new codecs.CodecHolder(0));
        assertTrue(loader.loadKey("AES/GCM/NoPadding") instanceof Cipher);
        try {
            loader.loadKey("NoSuchCipher");
            fail();
        } catch (NoSuchAlgorithmException expected) {
        }
    }

    @Test
    public void adCallbacksReachTheirDelegates() {
        int[] count = {0};
        com.google.android.gms.ads.internal.overlay.zzm overlay = new com.google.android.gms.ads.internal.overlay.zzm();
        new MultiHandler(0, overlay).k("a", 1, "b", true);
        overlay.I = () -> count[0]++;
        new MultiHandler(0, overlay).k("a", 1, "b", true);
        com.google.android.gms.ads.nativead.NativeAdView view = new com.google.android.gms.ads.nativead.NativeAdView();
        new MultiHandler(11, view).checkSessionTimeout();
        List<Object> media = new ArrayList<>();
        view.y = media::add;
        new MultiHandler(11, view).checkSessionTimeout();
        view.y = x -> { throw new RemoteException(); };
        new MultiHandler(11, view).checkSessionTimeout();
        assertEquals(1, count[0]);
        assertEquals(1, media.size());
        assertNull(media.get(0));
    }

    @Test
    public void adapterPassesRequestToFunction() {
        requests.MessageRequest req = new requests.MessageRequest() { };
        kotlin.jvm.functions.Function1<Object, Object> fn = x -> x == req ? "handled" : "other";
        assertEquals("handled", new MultiHandler(0, fn).handleRequest(req));
    }

    @Test
    public void intentSenderResultGoesToOldestRequestsFragment() {
        fragments.FragmentManager fm = new fragments.FragmentManager();
        List<String> got = new ArrayList<>();
        fm.fragmentStore.fragments.put("f1", new fragments.Fragment() {
            @Override public void onActivityResult(int rq, int rc, Intent d) { got.add(rq + "/" + rc); }
        });
        MultiHandler callback = new MultiHandler(0, fm);
        callback.onActivityResult(new activityresult.ActivityResult(-1, null));
        fm.pendingIntentSenders.add(new fragments.IntentSenderRequest("f1", 7));
        fm.pendingIntentSenders.add(new fragments.IntentSenderRequest("gone", 8));
        callback.onActivityResult(new activityresult.ActivityResult(-1, null));
        callback.onActivityResult(new activityresult.ActivityResult(0, null));
        assertEquals(Arrays.asList("7/-1"), got);
        assertTrue(fm.pendingIntentSenders.isEmpty());
    }
}
