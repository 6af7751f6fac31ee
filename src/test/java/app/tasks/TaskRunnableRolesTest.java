package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.listener.RemovalListener;
import app.measurement.config.IdentityWeakReference;
import app.measurement.config.ProxyApiRegistrar;
import app.measurement.config.ReferenceApi;
import app.measurement.config.ReferenceTracker;
import app.measurement.config.WebViewClientApi;
import app.measurement.config.WebViewClientImpl;
import app.messaging.MessageChannel;
import app.runtime.RunnableDispatcherRolesTest;

import channels.StandardCodec;

import com.google.android.gms.internal.measurement.t3_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import completion.TaskCompletion;

import emojicallbacks.LoaderCallback;
import emojiloaders.BackgroundLoader;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableRolesTest {
    @Test
    public void setUserIdCompletesOrFailsWhenAnalyticsIsUnset() {
        AnalyticsWrapper plugin = new AnalyticsWrapper();
        TaskCompletion unset = new TaskCompletion();
        new TaskRunnable(plugin, "user-7", unset, 0).run();
        assertTrue(unset.task.getException() instanceof UninitializedPropertyAccessException);

        t3_2 sdk = new t3_2();
        plugin.analytics = new FirebaseAnalytics(sdk);
        TaskCompletion done = new TaskCompletion();
        new TaskRunnable(plugin, "user-7", done, 0).run();
        assertEquals("user-7", sdk.userId);
        assertTrue(done.task.isSuccessful());
    }

    @Test
    public void requestLoadingIsSentToDartOnlyForARegisteredClient() {
        List<Object> sent = new ArrayList<>();
        C4.f_2 messenger = RunnableDispatcherRolesTest.recorder(sent);
        ReferenceTracker tracker = new ReferenceTracker(new RemovalListener(new ReferenceApi(messenger)));
        // the pigeon codec sends known instances as their identifiers
        StandardCodec codec = new StandardCodec() {
            protected void writeValue(ByteArrayOutputStream stream, Object value) {
                Object id = value == null ? null : tracker.referenceIds.get(new IdentityWeakReference(value));
                super.writeValue(stream, id != null ? id : value);
            }
        };
        WebViewClientImpl client = new WebViewClientImpl(new WebViewClientApi(new ProxyApiRegistrar(messenger, tracker, codec)));
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.EMPTY);

        assertThrows(NullPointerException.class, () -> new TaskRunnable(client, view, null, 2).run());
        new TaskRunnable(client, view, request, 2).run();
        assertTrue(sent.isEmpty());

        Object[] instances = {client, view, request};
        for (long id = 0; id < 3; id++) {
            tracker.referenceIds.put(new IdentityWeakReference(instances[(int) id]), id);
        }
        new TaskRunnable(client, view, request, 2).run();
        assertEquals(Arrays.asList("dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                Arrays.asList(0L, 1L, 2L)), sent);
    }

    @Test
    public void sentryTasksReachTheirHelpers() {
        var p = new io.sentry.android.replay.screenshot.PixelCopyStrategy();
        var node = new io.sentry.android.replay.viewhierarchy.ViewHierarchyNode();
        new TaskRunnable(p, node, null, 4).run();
        new TaskRunnable(p, null, new ArrayList<>(), 5).run();
        new TaskRunnable(() -> p.debugMasks.add("ran"), new io.sentry.SentryOptions(), "store").run();
        var cache = new io.sentry.android.replay.ReplayCache();
        var rec = new io.sentry.ReplayRecording();
        new TaskRunnable(null, rec, cache, 7).run();
        var scope = new io.sentry.cache.PersistingScopeObserver();
        var trace = new io.sentry.SpanContext();
        new TaskRunnable(scope, trace, null, 8).run();
        assertEquals(Arrays.asList(node, "ran", rec, trace),
                Arrays.asList(p.maskedNode, p.debugMasks.get(0), cache.segmentValues.get(0), scope.trace));
    }

    @Test
    public void emojiLoadWithoutAFontProviderFailsAndShutsTheExecutorDown() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        Throwable[] failure = new Throwable[1];
        LoaderCallback callback = new LoaderCallback() {
            public void onLoaded(MessageChannel repo) { }
            public void onFailed(Throwable t) {
                failure[0] = t;
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        new TaskRunnable(new BackgroundLoader(context), callback, executor, 3).run();
        assertEquals("EmojiCompat font provider not available on this device.", failure[0].getMessage());
        assertTrue(executor.isShutdown());
    }
}
