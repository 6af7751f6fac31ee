/*
 * Packs up to four captured arguments and an integer selector into one Runnable, so the same class
 * can be posted to a thread for eleven different branches. Kind 0 passes an event name and params
 * to the analytics object, and kind 1 builds app options and initializes an app instance. Both
 * report success or failure through a TaskCompletion. Kinds 2 to 5 forward WebView client
 * callbacks over Flutter message channels, and the remaining kinds unpack their slots into static
 * helper calls. Because the slots are untyped, each constructor must put every argument where
 * run() casts it from, or run() fails with a ClassCastException.
 */
package app.tasks;

import app.measurement.config.InstanceManager;
import app.measurement.config.ProxyApiRegistrar;
import app.measurement.config.ReplyHandler;
import app.measurement.config.WebViewClientApi;
import app.measurement.config.WebViewClientImpl;

import android.app.Activity;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import appcore.AppInstance;
import appcore.CoreOptions;
import callbacks.ResultCallback;
import kotlin.collections.CollectionsKt;
import completion.TaskCompletion;
import errors.ErrorUtils;
import firebasecore.AppInitTask;
import firebasecore.CorePlugin;
import firebasecore.InitializeResponse;
import firebasecore.OptionsMessage;
import kotlin.jvm.internal.Intrinsics;
import sinks.ForwardingSink;
import validation.StringChecks;

import com.google.android.gms.internal.measurement.c3_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.sentry.ILogger;
import io.sentry.IScopes;
import io.sentry.SentryOptions;
import io.sentry.android.core.BuildInfoProvider;
import io.sentry.android.core.EnvelopeFileObserverIntegration;
import io.sentry.android.core.ScreenshotEventProcessor;
import io.sentry.android.core.internal.util.FirstDrawDoneListener;
import io.sentry.android.core.internal.util.ScreenshotUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Every field is final and set once in a constructor, so its values are visible to whichever
 * thread later runs the instance.
 */
public final class DispatchRunnable implements Runnable {
    // Selects which captured call run() performs.
    public final int kind;
    /**
     * Untyped argument slots whose type and meaning depend on kind; run() casts each one back to
     * the type its branch expects.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 1 stores appName in second and request in third, the reverse of the parameter order,
     * because case 1 reads them from exactly those slots.
     */
    public DispatchRunnable(CorePlugin client, OptionsMessage request, String appName, TaskCompletion completer) {
        kind = 1;
        first = client;
        third = request;
        second = appName;
        fourth = completer;
    }

    /**
     * Kind 7 puts cacheDirPath in second while scopes and options take third and fourth, matching
     * the casts in case 7.
     */
    public DispatchRunnable(EnvelopeFileObserverIntegration integration, IScopes scopes, SentryOptions options, String cacheDirPath) {
        kind = 7;
        first = integration;
        third = scopes;
        fourth = options;
        second = cacheDirPath;
    }

    /**
     * General form used for every other kind; the caller chooses kind and must pass arguments in
     * the slot order that the matching branch casts them from.
     */
    public DispatchRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void run() {
        // Any kind outside 0 to 9, such as 10, reaches default and is treated as the screenshot
        // helper call. A new kind therefore needs its own case.
        switch (kind) {
            case 0: {
                AnalyticsWrapper analyticsWrapper = (AnalyticsWrapper) this.first;
                String eventName = (String) this.second;
                String params = (String) this.third;
                TaskCompletion completer = (TaskCompletion) this.fourth;
                try {
                    FirebaseAnalytics firebaseAnalytics = analyticsWrapper.analytics;
                    // When analytics was never assigned, the Kotlin helper throws an
                    // UninitializedPropertyAccessException. The catch below turns that into a
                    // failed completer rather than letting it escape run() on the executing
                    // thread.
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.a.a(new c3_2(firebaseAnalytics.a, eventName, params, 0));
                        // Success carries a null result, so the completer only signals that the
                        // hand-off to the analytics object returned without throwing.
                        completer.setResult(null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                } catch (Exception e) {
                    // Any exception from the hand-off or the guard ends here, so the completer is
                    // finished on every path through this branch.
                    completer.setException(e);
                    return;
                }
            }
            case 1: {
                CorePlugin client = (CorePlugin) this.first;
                OptionsMessage request = (OptionsMessage) this.third;
                String appName = (String) this.second;
                TaskCompletion completer = (TaskCompletion) this.fourth;
                try {
                    // If either check throws, the catch fails the completer before any auth domain
                    // is recorded or any instance is created.
                    StringChecks.checkNotEmpty(request.apiKey, "ApiKey must be set.");
                    StringChecks.checkNotEmpty(request.appId, "ApplicationId must be set.");
                    CoreOptions data = new CoreOptions(request.appId, request.apiKey, request.databaseUrl, request.trackingId, request.messagingSenderId, request.storageBucket, request.projectId);
                    // Looper.prepare() throws when the current thread already has a looper, for
                    // example when this thread ran an earlier initialization. The exception is
                    // swallowed so a repeat run continues instead of failing the completer.
                    try {
                        Looper.prepare();
                    } catch (Exception e) {
                    }
                    // Auth domains are kept in a static map shared by all plugin instances and
                    // keyed by app name. A null domain skips the put entirely.
                    if (request.authDomain != null) {
                        CorePlugin.customAuthDomains.put(appName, request.authDomain);
                    }
                    AppInstance task = AppInstance.initialize(data, client.context, appName);
                    TaskCompletion taskCompletionSource = new TaskCompletion();
                    // The follow-up AppInitTask runs on the plugin's cached thread pool and
                    // completes taskCompletionSource. The value await returns for that task is
                    // cast to InitializeResponse. An exception raised by await goes to the
                    // completer through the catch.
                    FlutterFirebasePlugin.cachedThreadPool.execute(new AppInitTask(client, task, taskCompletionSource));
                    completer.setResult((InitializeResponse) tasks.Tasks.await(taskCompletionSource.task));
                    return;
                } catch (Exception e) {
                    completer.setException(e);
                    return;
                }
            }
            // Kinds 2 to 5 share one pattern. They null-check the WebView arguments, which throws
            // on a null, and return without sending anything if the client is no longer registered
            // in the instance manager. Otherwise they send the client and its arguments on a
            // channel named after the callback.
            case 2: {
                WebViewClientImpl webViewClient = (WebViewClientImpl) this.first;
                WebView webview = (WebView) this.second;
                Message dontResend = (Message) this.third;
                Message resend = (Message) this.fourth;
                WebViewClientApi api = webViewClient.api;
                ResultCallback callback = new ResultCallback(3);
                Intrinsics.checkNotNullParameter(webview, "viewArg");
                Intrinsics.checkNotNullParameter(dontResend, "dontResendArg");
                Intrinsics.checkNotNullParameter(resend, "resendArg");
                ProxyApiRegistrar pigeonRegistrar = api.registrar;
                if (!((InstanceManager) pigeonRegistrar.instanceManager).containsInstance(webViewClient)) {
                    ErrorUtils.createError("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
                    return;
                }
                BinaryMessenger binaryMessenger = (BinaryMessenger) pigeonRegistrar.binaryMessenger;
                MessageCodec codec = pigeonRegistrar.getCodec();
                // The arguments travel as one positional list (client, view, dontResend, resend),
                // so this order is part of the contract with the channel's receiver. The reply is
                // handed to a ReplyHandler that wraps the callback.
                new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", codec, null, 3).send(CollectionsKt.listOf(webViewClient, webview, dontResend, resend), new ReplyHandler(19, callback));
                return;
            }
            case 3: {
                WebViewClientImpl webViewClient = (WebViewClientImpl) this.first;
                WebView webview = (WebView) this.second;
                SslErrorHandler handler = (SslErrorHandler) this.third;
                SslError error = (SslError) this.fourth;
                // Same shape as kind 2, but the SslErrorHandler and SslError fill the last two
                // list positions.
                WebViewClientApi api = webViewClient.api;
                ResultCallback callback = new ResultCallback(3);
                Intrinsics.checkNotNullParameter(webview, "viewArg");
                Intrinsics.checkNotNullParameter(handler, "handlerArg");
                Intrinsics.checkNotNullParameter(error, "errorArg");
                ProxyApiRegistrar pigeonRegistrar = api.registrar;
                if (!((InstanceManager) pigeonRegistrar.instanceManager).containsInstance(webViewClient)) {
                    ErrorUtils.createError("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                BinaryMessenger binaryMessenger = (BinaryMessenger) pigeonRegistrar.binaryMessenger;
                MessageCodec codec = pigeonRegistrar.getCodec();
                // Any change to the list order or the channel name must match the receiving side,
                // or the call is decoded against the wrong arguments.
                new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", codec, null, 3).send(CollectionsKt.listOf(webViewClient, webview, handler, error), new ReplyHandler(20, callback));
                return;
            }
            case 4: {
                WebViewClientImpl webViewClient = (WebViewClientImpl) this.first;
                WebView webview = (WebView) this.second;
                WebResourceRequest request = (WebResourceRequest) this.third;
                WebResourceError error = (WebResourceError) this.fourth;
                // Kind 4 reports failed resource requests; its null-check labels use webViewArg
                // rather than viewArg, and only the reported parameter name differs.
                WebViewClientApi api = webViewClient.api;
                ResultCallback callback = new ResultCallback(3);
                Intrinsics.checkNotNullParameter(webview, "webViewArg");
                Intrinsics.checkNotNullParameter(request, "requestArg");
                Intrinsics.checkNotNullParameter(error, "errorArg");
                ProxyApiRegistrar pigeonRegistrar = api.registrar;
                if (!((InstanceManager) pigeonRegistrar.instanceManager).containsInstance(webViewClient)) {
                    ErrorUtils.createError("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                BinaryMessenger binaryMessenger = (BinaryMessenger) pigeonRegistrar.binaryMessenger;
                MessageCodec codec = pigeonRegistrar.getCodec();
                new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec, null, 3).send(CollectionsKt.listOf(webViewClient, webview, request, error), new ReplyHandler(16, callback));
                return;
            }
            case 5: {
                WebViewClientImpl webViewClient = (WebViewClientImpl) this.first;
                WebView webview = (WebView) this.second;
                WebResourceRequest request = (WebResourceRequest) this.third;
                WebResourceResponse response = (WebResourceResponse) this.fourth;
                // Kind 5 carries the HTTP response instead of an error object, so the fourth slot
                // must hold a WebResourceResponse.
                WebViewClientApi api = webViewClient.api;
                ResultCallback callback = new ResultCallback(3);
                Intrinsics.checkNotNullParameter(webview, "webViewArg");
                Intrinsics.checkNotNullParameter(request, "requestArg");
                Intrinsics.checkNotNullParameter(response, "responseArg");
                ProxyApiRegistrar pigeonRegistrar = api.registrar;
                if (!((InstanceManager) pigeonRegistrar.instanceManager).containsInstance(webViewClient)) {
                    ErrorUtils.createError("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                BinaryMessenger binaryMessenger = (BinaryMessenger) pigeonRegistrar.binaryMessenger;
                MessageCodec codec = pigeonRegistrar.getCodec();
                new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", codec, null, 3).send(CollectionsKt.listOf(webViewClient, webview, request, response), new ReplyHandler(9, callback));
                return;
            }
            case 6: {
                ForwardingSink sink = (ForwardingSink) this.first;
                // The outer sink is only used to reach its delegate, which is also cast to
                // ForwardingSink. The name, data and the uncast fourth slot are emitted one level
                // down.
                ForwardingSink delegate = (ForwardingSink) sink.delegate;
                String name = (String) this.second;
                String data = (String) this.third;
                delegate.emit(name, data, this.fourth);
                return;
            }
            case 7: {
                // From kind 7 onward, run() only unpacks slots and hands them to static helpers,
                // adding no logic of its own. For kind 7 the dedicated constructor puts the path
                // in second and scopes and options in third and fourth.
                EnvelopeFileObserverIntegration integration = (EnvelopeFileObserverIntegration) this.first;
                IScopes scopes = (IScopes) this.third;
                SentryOptions options = (SentryOptions) this.fourth;
                String cacheDirPath = (String) this.second;
                EnvelopeFileObserverIntegration.a(integration, scopes, options, cacheDirPath);
                return;
            }
            case 8: {
                // These casts fix the general constructor's argument order for kind 8: processor,
                // atomic reference, activity, latch.
                ScreenshotEventProcessor processor = (ScreenshotEventProcessor) this.first;
                AtomicReference screenshotRef = (AtomicReference) this.second;
                Activity activity = (Activity) this.third;
                CountDownLatch latch = (CountDownLatch) this.fourth;
                ScreenshotEventProcessor.b(processor, screenshotRef, activity, latch);
                return;
            }
            case 9: {
                // For kind 9 the general constructor must receive the window, its callback, the
                // release runnable and the build info provider, in that order.
                Window window = (Window) this.first;
                Window.Callback callback = (Window.Callback) this.second;
                Runnable releaseLatch = (Runnable) this.third;
                BuildInfoProvider buildInfoProvider = (BuildInfoProvider) this.fourth;
                FirstDrawDoneListener.b(window, callback, releaseLatch, buildInfoProvider);
                return;
            }
            default: {
                // Reached by kind 10 or any other unhandled value. The view, canvas, logger and
                // latch must sit in slots first to fourth.
                View view = (View) this.first;
                Canvas canvas = (Canvas) this.second;
                ILogger logger = (ILogger) this.third;
                CountDownLatch latch = (CountDownLatch) this.fourth;
                ScreenshotUtils.a(view, canvas, logger, latch);
                return;
            }
        }
    }
}
