/*
 * Exercises TaskRunnable in its different roles; the trailing int of the four-argument constructor
 * selects what run() does with the objects passed before it. Each test runs the runnable
 * synchronously on the test thread and checks one side effect: a completed or failed
 * TaskCompletion, messages recorded from a BinaryMessenger, a Sentry log line, fields set on
 * Sentry helpers, or a LoadCallback result plus executor shutdown. Robolectric supplies the
 * package manager, content providers and logging that the emoji and Sentry cases rely on.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.listener.RemovalListener;
import app.loader.LoadCallback;
import app.measurement.config.IdentityWeakReference;
import app.measurement.config.ProxyApiRegistrar;
import app.measurement.config.ReferenceApi;
import app.measurement.config.ReferenceTracker;
import app.measurement.config.WebViewClientApi;
import app.measurement.config.WebViewClientImpl;
import app.messaging.MessageChannel;
import app.runtime.RunnableDispatcherRolesTest;

import com.google.android.gms.internal.measurement.t3_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import completion.TaskCompletion;

import emojiloaders.BackgroundLoader;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableRolesTest {
    @Test
    public void setUserIdCompletesOrFailsWhenAnalyticsIsUnset() {
        AnalyticsWrapper plugin = new AnalyticsWrapper();
        TaskCompletion unset = new TaskCompletion();
        new TaskRunnable(plugin, "user-7", unset, 0).run();
        assertTrue(unset.task.getException() instanceof UninitializedPropertyAccessException);

        // t3_2 keeps the user id it receives, so sdk.userId shows what reached the SDK once the
        // field is filled.
        t3_2 sdk = new t3_2();
        plugin.analytics = new FirebaseAnalytics(sdk);
        TaskCompletion done = new TaskCompletion();
        new TaskRunnable(plugin, "user-7", done, 0).run();
        assertEquals("user-7", sdk.userId);
        assertTrue(done.task.isSuccessful());
    }

    @Test
    public void clientCertAndRequestLoadingAreSentToDartOnlyForARegisteredClient() {
        List<Object> sent = new ArrayList<>();
        // The final assertion expects this list to alternate channel names with decoded argument
        // lists.
        BinaryMessenger messenger = RunnableDispatcherRolesTest.recorder(sent);
        // The tracker starts with no identifiers, and in that state the first round of calls sends
        // nothing.
        ReferenceTracker tracker = new ReferenceTracker(new RemovalListener(new ReferenceApi(messenger)));
        // the pigeon codec sends known instances as their identifiers
        StandardMessageCodec codec = new StandardMessageCodec() {
            protected void writeValue(ByteArrayOutputStream stream, Object value) {
                // Looks values up by identity, so a registered object is written as its long id,
                // while null and unregistered values are written unchanged.
                Object id = value == null ? null : tracker.referenceIds.get(new IdentityWeakReference(value));
                super.writeValue(stream, id != null ? id : value);
            }
        };
        WebViewClientImpl client = new WebViewClientImpl(new WebViewClientApi(new ProxyApiRegistrar(messenger, tracker, codec)));
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // A dynamic proxy whose every method answers Uri.EMPTY; it matters here as an object whose
        // identity can be registered.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.EMPTY);
        // Does-nothing certificate request; like the request above, it only needs an identity to
        // map to id 3.
        ClientCertRequest cert = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return "host"; }
            public int getPort() { return 443; }
            public void proceed(PrivateKey k, X509Certificate[] chain) { }
            public void ignore() { }
            public void cancel() { }
        };

        // A null third argument makes both role 2 (request) and role 1 (certificate) throw
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> new TaskRunnable(client, view, null, 2).run());
        assertThrows(NullPointerException.class, () -> new TaskRunnable(client, view, null, 1).run());
        // With non-null arguments but nothing registered, both roles return normally yet send
        // nothing.
        new TaskRunnable(client, view, request, 2).run();
        new TaskRunnable(client, view, cert, 1).run();
        assertTrue(sent.isEmpty());

        Object[] instances = {client, view, request, cert};
        // Registers client, view, request and certificate as ids 0 to 3 in array order. The
        // request call therefore encodes as 0,1,2 and the certificate call as 0,1,3.
        for (long id = 0; id < 4; id++) {
            tracker.referenceIds.put(new IdentityWeakReference(instances[(int) id]), id);
        }
        new TaskRunnable(client, view, request, 2).run();
        new TaskRunnable(client, view, cert, 1).run();
        assertEquals(Arrays.asList("dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", Arrays.asList(0L, 1L, 2L),
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", Arrays.asList(0L, 1L, 3L)), sent);
    }

    @Test
    public void submitSafelyRunsTheTaskAndLogsAFailureUnderItsName() {
        // The three-argument form runs the task. If the task throws, it logs under the Sentry tag
        // with the name appended to a fixed message and does not rethrow.
        new TaskRunnable(() -> { throw new IllegalStateException(); }, new io.sentry.SentryOptions(), "store").run();
        assertEquals("Failed to execute task store", ShadowLog.getLogsForTag("Sentry").get(0).msg);
    }

    @Test
    public void sentryTasksHandTheirValuesToTheHelperOfTheirKind() {
        var p = new io.sentry.android.replay.screenshot.PixelCopyStrategy();
        var node = new io.sentry.android.replay.viewhierarchy.ViewHierarchyNode();
        List<Object> masks = new ArrayList<>();
        // Roles 4 and 5 both target the PixelCopyStrategy: 4 stores the node from the second
        // argument and 5 stores the list from the third. Both are checked by identity.
        new TaskRunnable(p, node, null, 4).run();
        new TaskRunnable(p, null, masks, 5).run();
        assertSame(node, p.maskedNode);
        assertSame(masks, p.debugMasks);
        var cache = new io.sentry.android.replay.ReplayCache();
        var rec = new io.sentry.ReplayRecording();
        // Role 7 takes the cache from the third argument and appends the recording from the second
        // to segmentValues. The first argument may be null here.
        new TaskRunnable(null, rec, cache, 7).run();
        assertSame(rec, cache.segmentValues.get(0));
        var scope = new io.sentry.cache.PersistingScopeObserver();
        var trace = new io.sentry.SpanContext();
        // Role 8 stores the span context as the observer's trace.
        new TaskRunnable(scope, trace, null, 8).run();
        assertSame(trace, scope.trace);
    }

    /**
     * Serves as the font provider in the emoji test. query returns a fixed single row, and
     * openFile serves whatever file the static field names.
     */
    public static class FontProvider extends android.content.ContentProvider {
        static java.io.File font;
        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // One row with result code 0, weight 400 and no italic, in the column layout the font
            // request code reads.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code"});
            cursor.addRow(new Object[] {1L, 1L, 0, null, 400, 0, 0});
            return cursor;
        }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(font, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void emojiLoadUsesTheSystemFontProviderOrFailsAndShutsTheExecutorDown() throws Exception {
        List<Object> got = new ArrayList<>();
        // Records either the first int of the loaded metadata buffer plus whether a typeface was
        // built, or the failure message, so one list holds both runs in order.
        LoadCallback callback = new LoadCallback() {
            public void onLoaded(MessageChannel repo) {
                got.add(((ByteBuffer) repo.metadataList).getInt(0));
                got.add(repo.typeface != null);
            }
            public void onFailed(Throwable t) {
                got.add(t.getMessage());
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        // Core size 0 with a one-second keep-alive lets the pool thread end on its own; role 3 is
        // expected to shut the executor down either way.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // No provider resolves for the emoji-font intent yet, so role 3 reports through onFailed
        // and shuts the executor down.
        new TaskRunnable(new BackgroundLoader(context), callback, executor, 3).run();
        assertTrue(executor.isShutdown());

        // a system font provider; its font's 'meta' table holds 'Emji' data 0xCAFE
        ByteBuffer font = ByteBuffer.allocate(60).putInt(0x10000).putShort((short) 1).putShort((short) 0).putInt(0)
                .putInt(0x6d657461).putInt(0).putInt(28).putInt(32).putInt(1).putInt(0).putInt(0).putInt(1)
                .putInt(0x456d6a69).putInt(28).putInt(4).putInt(0xCAFE);
        // The hand-built font goes into a temp file, and FontProvider.openFile serves that file.
        FontProvider.font = java.io.File.createTempFile("emoji", ".ttf");
        java.nio.file.Files.write(FontProvider.font.toPath(), font.array());
        // Sets up the package manager state the lookup needs: an installed package owning the
        // provider, an empty signature array, and a resolve entry for the LOAD_EMOJI_FONT action.
        ResolveInfo provider = new ResolveInfo();
        ProviderInfo info = provider.providerInfo = new ProviderInfo();
        info.authority = "fonts";
        info.packageName = "fonts.pkg";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "fonts.pkg";
        pkg.providers = new ProviderInfo[] {info};
        pkg.signatures = new Signature[0];
        shadowOf(context.getPackageManager()).installPackage(pkg);
        Robolectric.buildContentProvider(FontProvider.class).create(info);
        // Marks the provider's application as a system app, matching the system font provider this
        // test expects to be used.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), provider);
        ThreadPoolExecutor loading = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // This run queues the load on the executor, so the test waits for termination and exactly
        // one completed task before reading results.
        new TaskRunnable(new BackgroundLoader(context), callback, loading, 3).run();
        assertTrue(loading.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, loading.getCompletedTaskCount());
        // The first entry comes from the failed run. The next two come from the successful one:
        // the 0xCAFE metadata value and a non-null typeface.
        assertEquals(Arrays.asList("EmojiCompat font provider not available on this device.", 0xCAFE, true), got);
    }
}
