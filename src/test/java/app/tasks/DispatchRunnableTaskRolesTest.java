/*
 * Exercises the app.tasks DispatchRunnable, whose constructors take a target and several
 * arguments, most of them ending in an integer that picks the role. Each test builds a target with
 * fields set directly and runs the runnable on the test thread. It then checks the TaskCompletion
 * it passed in, or the side effect on the target, on a recording messenger or on a latch. Wire
 * combines a codec and a messenger that pass objects by index, so sent messages can be compared
 * with the very objects the test supplied.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.*;

import app.listener.RemovalListener;
import app.measurement.config.*;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import completion.TaskCompletion;
import firebasecore.*;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.sentry.*;
import io.sentry.android.core.*;

import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTaskRolesTest {

    /**
     * Returns the cause of the ExecutionException that await throws for a failed task, and fails
     * the test if await does not throw.
     */
    static Throwable failure(TaskCompletion tcs) {
        return assertThrows(ExecutionException.class, tcs.task::await).getCause();
    }

    @Test
    public void userPropertyIsSetOrTheMissingAnalyticsReported() throws Exception {
        AnalyticsWrapper plugin = new AnalyticsWrapper();
        TaskCompletion early = new TaskCompletion();
        // Before analytics is assigned, role 0 fails the completion with Kotlin's
        // uninitialized-property error instead of throwing from run().
        new DispatchRunnable(plugin, "plan", "pro", early, 0).run();
        assertTrue(failure(early) instanceof kotlin.UninitializedPropertyAccessException);
        t3_2 sdk = new t3_2();
        plugin.analytics = new FirebaseAnalytics(sdk);
        TaskCompletion tcs = new TaskCompletion();
        // With analytics set, the property is written to the sdk object and the task completes
        // with null.
        new DispatchRunnable(plugin, "plan", "pro", tcs, 0).run();
        assertNull(tcs.task.await());
        assertEquals("pro", sdk.userProperties.get("plan"));
    }

    /**
     * Fixes every field except the API key, so the tests vary only the key.
     */
    static OptionsMessage options(String apiKey) {
        OptionsMessage o = new OptionsMessage();
        o.apiKey = apiKey;
        o.appId = "1:2:android:3";
        o.projectId = "proj";
        o.authDomain = "proj.example.com";
        return o;
    }

    @Test
    public void initializeAppAnswersWithTheNewApp() throws Exception {
        CorePlugin plugin = new CorePlugin();
        plugin.context = RuntimeEnvironment.getApplication();
        TaskCompletion tcs = new TaskCompletion();
        // "first" is a fresh name, so initialization succeeds and the response echoes the name and
        // options with automatic data collection enabled.
        new DispatchRunnable(plugin, options("key"), "first", tcs).run();
        InitializeResponse r = (InitializeResponse) tcs.task.await();
        assertArrayEquals(new Object[] {"first", "key", "1:2:android:3", "proj.example.com", true},
                new Object[] {r.name, r.options.apiKey, r.options.appId, r.options.authDomain, r.isAutomaticDataCollectionEnabled});
        // The new app is registered under its name and holds the plugin's context.
        assertSame(plugin.context, appcore.AppInstance.getInstance("first").context);
    }

    @Test
    public void failedInitializationIsReported() {
        CorePlugin plugin = new CorePlugin();
        plugin.context = RuntimeEnvironment.getApplication();
        TaskCompletion noKey = new TaskCompletion();
        // An empty API key fails the task with "ApiKey must be set.".
        new DispatchRunnable(plugin, options(""), "second", noKey).run();
        assertEquals("ApiKey must be set.", failure(noKey).getMessage());
        new DispatchRunnable(plugin, options("key"), "twice", new TaskCompletion()).run();
        TaskCompletion again = new TaskCompletion();
        // The name "twice" was already initialized by the previous run, so this second attempt
        // fails with IllegalStateException.
        new DispatchRunnable(plugin, options("key"), "twice", again).run();
        assertTrue(failure(again) instanceof IllegalStateException);
    }

    /** Codec passing objects by index; messenger recording channel and message of each send, replying []. */
    public static final class Wire implements MessageCodec, BinaryMessenger {
        /**
         * objects holds every value encoded so far; a buffer carries only its value's index, so
         * decodeMessage returns the identical instance.
         */
        final List<Object> objects = new ArrayList<>();
        public final List<Object> sent = new ArrayList<>();

        /**
         * putInt(0, ...) is an absolute write that leaves the position at 0, so the buffer can be
         * read back without a rewind.
         */
        public ByteBuffer encodeMessage(Object m) { objects.add(m); return ByteBuffer.allocate(4).putInt(0, objects.size() - 1); }
        public Object decodeMessage(ByteBuffer b) { return objects.get(b.getInt(0)); }
        public void setMessageHandler(String c, BinaryMessenger.BinaryMessageHandler h) { }
        public void send(String c, ByteBuffer m, BinaryMessenger.BinaryReply r) {
            sent.add(c);
            sent.add(decodeMessage(m));
            // Every reply encodes a new empty list, which also takes the next index in objects.
            r.reply(encodeMessage(new ArrayList<>()));
        }
    }

    @Test
    public void webViewClientEventsGoToDartOnlyForKnownClients() throws Exception {
        Wire wire = new Wire();
        ReferenceTracker tracker = new ReferenceTracker(new RemovalListener(null));
        WebViewClientImpl client = new WebViewClientImpl(new WebViewClientApi(new ProxyApiRegistrar(wire, tracker, wire)));
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // A dynamic proxy supplies a WebResourceRequest whose equals is identity, which lets the
        // list comparison below match the very request passed in.
        WebResourceRequest request = (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {WebResourceRequest.class}, (p, m, a) -> m.getName().equals("equals") ? p == a[0] : null);
        Object[][] events = {
                {Message.obtain(), Message.obtain()},
                {new SslErrorHandler() { }, new SslError(SslError.SSL_EXPIRED, (android.net.http.SslCertificate) null, "https://x")},
                {request, new WebResourceError() {
                    public int getErrorCode() { return -2; }
                    public CharSequence getDescription() { return "down"; }
                }},
                {request, new WebResourceResponse("text/html", "utf-8", null)}};
        // The client is not yet mapped in the tracker, so the form resubmission event is not sent.
        new DispatchRunnable(client, view, events[0][0], events[0][1], 2).run();
        assertTrue(wire.sent.isEmpty());
        tracker.referenceIds.put(new IdentityWeakReference(client), 1L);
        String[] names = {"onFormResubmission", "onReceivedSslError", "onReceivedRequestError", "onReceivedHttpError"};
        for (int i = 0; i < 4; i++) {
            // Roles 2 to 5 map to the four callback names in order; each send lands at an even
            // index of wire.sent, followed by the list of client, view and the two event objects.
            new DispatchRunnable(client, view, events[i][0], events[i][1], i + 2).run();
            assertEquals("dev.flutter.pigeon.webview_flutter_android.WebViewClient." + names[i], wire.sent.get(2 * i));
            assertEquals(Arrays.asList(client, view, events[i][0], events[i][1]), wire.sent.get(2 * i + 1));
        }
    }

    @Test
    public void errorIsForwardedToTheWrappedSink() {
        List<Object> got = new ArrayList<>();
        sinks.ForwardingSink inner = new sinks.ForwardingSink(null) {
            public void emit(String code, String message, Object details) { got.addAll(Arrays.asList(code, message, details)); }
        };
        // Only the inner sink records, so the three values in got show that role 6 forwarded the
        // error to the wrapped sink.
        new DispatchRunnable(new sinks.ForwardingSink(inner) { public void emit(String c, String m, Object d) { } }, "code", "msg", 7, 6).run();
        assertEquals(Arrays.asList("code", "msg", 7), got);
    }

    @Test
    public void sentryTasksReachTheirHelpers() throws Exception {
        EnvelopeFileObserverIntegration envelopes = new EnvelopeFileObserverIntegration();
        // The path string is expected to be kept as the observed path, even with null scopes.
        new DispatchRunnable(envelopes, (IScopes) null, new SentryOptions(), "/cache/outbox").run();
        assertEquals("/cache/outbox", envelopes.observedPath);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> shot = new AtomicReference<>();
        CountDownLatch shotTaken = new CountDownLatch(1);
        // Role 8 counts the latch down, and a zero count right after run() shows that it finished
        // within the call.
        new DispatchRunnable(new ScreenshotEventProcessor(), shot, activity, shotTaken, 8).run();
        assertEquals(0, shotTaken.getCount());

        boolean[] drawn = new boolean[1];
        android.view.Window window = activity.getWindow();
        android.view.Window.Callback original = window.getCallback();
        // Role 9 hooks the window so the Runnable fires on a draw, and dispatchOnDraw triggers
        // that draw by hand.
        new DispatchRunnable(window, original, (Runnable) () -> drawn[0] = true, new BuildInfoProvider(), 9).run();
        window.getDecorView().getViewTreeObserver().dispatchOnDraw();
        assertTrue(drawn[0]);

        List<Canvas> drawnOn = new ArrayList<>();
        Canvas canvas = new Canvas();
        CountDownLatch drawnLatch = new CountDownLatch(1);
        // Role 10 draws the view onto the given canvas and then counts the latch down.
        new DispatchRunnable(new View(activity) { public void draw(Canvas c) { drawnOn.add(c); } }, canvas, null, drawnLatch, 10).run();
        assertEquals(Arrays.asList(canvas), drawnOn);
        assertEquals(0, drawnLatch.getCount());
    }
}
