/*
 * Carries three untyped slots and a selector, so one Runnable class covers nine branches. Kind 0
 * passes a name to the analytics object and reports through a TaskCompletion. Kinds 1 and 2
 * forward WebView client callbacks over Flutter message channels. Kind 3 starts emoji font
 * metadata loading on a pool supplied by the caller, and the remaining kinds hand their slots to
 * static helpers. Each constructor must place arguments in the slots the matching branch casts
 * them from.
 */
package app.tasks;

import app.measurement.config.InstanceManager;
import app.measurement.config.ProxyApiRegistrar;
import app.measurement.config.ReplyHandler;
import app.measurement.config.WebViewClientApi;
import app.measurement.config.WebViewClientImpl;

import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import app.loader.LoadCallback;

import callbacks.ResultCallback;
import completion.TaskCompletion;
import emoji.FontConfig;
import emoji.FontMetadataLoader;
import emoji.LoaderCallbackAdapter;
import emojiconfig.DefaultConfigFactory;
import emojiloaders.BackgroundLoader;
import errors.ErrorUtils;

import com.google.android.gms.internal.measurement.f3_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import io.sentry.IScope;
import io.sentry.ReplayRecording;
import io.sentry.SentryOptions;
import io.sentry.SpanContext;
import io.sentry.android.replay.ReplayCache;
import io.sentry.android.replay.screenshot.PixelCopyStrategy;
import io.sentry.android.replay.util.ExecutorsKt;
import io.sentry.android.replay.util.PersistableLinkedList;
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;
import io.sentry.cache.PersistingScopeObserver;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    // Selects which captured call run() performs.
    public final int kind;
    /**
     * Untyped argument slots that each branch of run() casts back to the types it needs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General form; kind picks the branch, and arguments must follow the order that branch casts
     * them in.
     */
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 6 puts the SentryOptions in third and the string in second, the reverse of the
     * parameter order, because case 6 reads them from those slots.
     */
    public TaskRunnable(Runnable first, SentryOptions options, String second) {
        kind = 6;
        this.first = first;
        third = options;
        this.second = second;
    }

    @Override
    public void run() {
        // Any kind other than 0 to 7 reaches default.
        switch (this.kind) {
            case 0: {
                AnalyticsWrapper analyticsWrapper = (AnalyticsWrapper) this.first;
                String name = (String) this.second;
                TaskCompletion completer = (TaskCompletion) this.third;
                try {
                    FirebaseAnalytics firebaseAnalytics = analyticsWrapper.analytics;
                    // An unset analytics field makes the Kotlin helper throw; the catch turns that
                    // into a failed completer. On success the completer gets a null result.
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.a.a(new f3_2(firebaseAnalytics.a, name, 0));
                        completer.setResult(null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                } catch (Exception e) {
                    completer.setException(e);
                    return;
                }
            }
            case 1: {
                // Kinds 1 and 2 null-check the arguments and return without sending if the client
                // is no longer in the instance manager. Otherwise they send client, view and
                // request as a positional list whose order the receiving handler depends on.
                WebViewClientImpl webViewClient = (WebViewClientImpl) this.first;
                WebView webview = (WebView) this.second;
                ClientCertRequest request = (ClientCertRequest) this.third;
                WebViewClientApi api = webViewClient.api;
                ResultCallback callback = new ResultCallback(3);
                Intrinsics.checkNotNullParameter(webview, "viewArg");
                Intrinsics.checkNotNullParameter(request, "requestArg");
                ProxyApiRegistrar pigeonRegistrar = api.registrar;
                if (!((InstanceManager) pigeonRegistrar.instanceManager).containsInstance(webViewClient)) {
                    ErrorUtils.createError("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                    return;
                }
                BinaryMessenger binaryMessenger = (BinaryMessenger) pigeonRegistrar.binaryMessenger;
                MessageCodec codec = pigeonRegistrar.getCodec();
                new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", codec, null, 3).send(CollectionsKt.listOf(webViewClient, webview, request), new ReplyHandler(13, callback));
                return;
            }
            case 2: {
                WebViewClientImpl webViewClient = (WebViewClientImpl) this.first;
                WebView webview = (WebView) this.second;
                WebResourceRequest request = (WebResourceRequest) this.third;
                WebViewClientApi api = webViewClient.api;
                ResultCallback callback = new ResultCallback(3);
                Intrinsics.checkNotNullParameter(webview, "webViewArg");
                Intrinsics.checkNotNullParameter(request, "requestArg");
                ProxyApiRegistrar pigeonRegistrar = api.registrar;
                if (!((InstanceManager) pigeonRegistrar.instanceManager).containsInstance(webViewClient)) {
                    ErrorUtils.createError("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                    return;
                }
                BinaryMessenger binaryMessenger = (BinaryMessenger) pigeonRegistrar.binaryMessenger;
                MessageCodec codec = pigeonRegistrar.getCodec();
                // Same pattern as kind 1, but on the requestLoading channel with its own
                // ReplyHandler.
                new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", codec, null, 3).send(CollectionsKt.listOf(webViewClient, webview, request), new ReplyHandler(14, callback));
                return;
            }
            case 3: {
                BackgroundLoader loader = (BackgroundLoader) this.first;
                LoadCallback callback = (LoadCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    // A null config means no font provider. The RuntimeException thrown below then
                    // reaches the same catch as every other failure.
                    FontConfig config = DefaultConfigFactory.create(loader.context);
                    if (config != null) {
                        FontMetadataLoader metadataLoader = (FontMetadataLoader) config.metadataLoader;
                        // The executor is stored on the metadata loader under its lock before
                        // load() starts, so the write happens-before any read of it made under
                        // that lock. config.metadataLoader is the same object cast above.
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = threadPoolExecutor;
                        }
                        config.metadataLoader.load(new LoaderCallbackAdapter(callback, threadPoolExecutor));
                        // The success path does not shut the pool down; it stays with the loader
                        // and the callback adapter.
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable t) {
                    callback.onFailed(t);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            case 4:
                // Kinds 4 to 7 and default only unpack their slots into static helper calls. The
                // casts here fix the constructor argument order for each kind.
                PixelCopyStrategy.a((PixelCopyStrategy) this.first, (ViewHierarchyNode) this.second, (View) this.third);
                return;
            case 5:
                PixelCopyStrategy.c((PixelCopyStrategy) this.first, (View) this.second, (List) this.third);
                return;
            case 6:
                // Reads third as SentryOptions and second as String, matching the dedicated kind 6
                // constructor.
                ExecutorsKt.a((Runnable) this.first, (SentryOptions) this.third, (String) this.second);
                return;
            case 7:
                PersistableLinkedList.a((PersistableLinkedList) this.first, (ReplayRecording) this.second, (ReplayCache) this.third);
                return;
            default:
                // Reached by kind 8 or any other unhandled value.
                PersistingScopeObserver.b((PersistingScopeObserver) this.first, (SpanContext) this.second, (IScope) this.third);
                return;
        }
    }
}
