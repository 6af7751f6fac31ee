/*
 * Runs one of many small deferred actions, chosen by an integer kind, so a single Runnable type
 * covers many unrelated actions. The constructor stores a target, the kind and an argument. run
 * casts the two objects to the types that kind expects and makes one call, so a type mismatch
 * fails with ClassCastException only when run executes. Kinds 0 to 28 each have their own case,
 * and any other kind falls to the default. Most cases forward a result or an error to a callback,
 * or pass target and argument to a static helper.
 */
package app.runtime;

import components.LazySet;
import components.OptionalProvider;

import app.measurement.config.ProxyApiRegistrar;
import webview.JsChannel;
import webview.JsChannelApi;

import android.graphics.Typeface;
import android.os.StrictMode;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.ads.j1_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import activity.ResultRecord;

import kotlin.jvm.internal.Ref;

import io.sentry.Breadcrumb;
import io.sentry.ILogger;
import io.sentry.SpanContext;
import io.sentry.android.core.anr.AnrProfileManager;
import io.sentry.android.core.anr.AnrProfilingIntegration;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.capture.BufferCaptureStrategy;
import io.sentry.android.replay.util.ReplayExecutorService;
import io.sentry.cache.PersistingScopeObserver;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import app.bridge.MultiHandler;

import errors.GenericError;
import errors.RequestError;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import unnamed.MultiCallback;

public final class DispatchRunnable implements Runnable {

    /**
     * The kind selects the branch in run and fixes the types that target and argument must have.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, kind, argument, which differs from the field order.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Passes the typeface to the target's b method.
            case 0:
                ((j1_2) this.target).b((Typeface) this.argument);
                return;
            // Completes an OptionalProvider with the given provider and passes that provider to
            // the handler that was waiting for it.
            case 1: {
                OptionalProvider provider = (OptionalProvider) this.target;
                inject.Provider result = (inject.Provider) this.argument;
                // The provider starts out as EMPTY. After one completion, delegate holds the
                // result, so a second run with the same provider throws here.
                if (provider.delegate != OptionalProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                MultiCallback visitor;
                // Taking the handler and setting the delegate happen under the provider's lock, so
                // both changes form a single step for any code that locks the provider. The reply
                // runs after the lock is released.
                synchronized (provider) {
                    visitor = provider.handler;
                    provider.handler = null;
                    provider.delegate = result;
                }
                // Hands the provider to the waiting handler. Throws NullPointerException if the
                // handler was already handed out.
                visitor.reply(result);
                return;
            }
            // Adds a provider to a LazySet. Before the set is built, the provider is queued in
            // providers; once actualSet exists, the provider is resolved immediately with get()
            // and its value is added. The lock on the set keeps this choice consistent with any
            // other code that locks it.
            case 2: {
                LazySet lazySet = (LazySet) this.target;
                inject.Provider provider = (inject.Provider) this.argument;
                synchronized (lazySet) {
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(provider);
                    } else {
                        lazySet.actualSet.add(provider.get());
                    }
                }
                return;
            }
            case 3: {
                Map.Entry entry = (Map.Entry) this.target;
                events.Event task = (events.Event) this.argument;
                // getClass forces a NullPointerException here when the entry key is null, before
                // any other work is done.
                entry.getKey().getClass();
                boolean enabled = task.payload.enabled;
                // Under the MultiHandler class lock, the shared instance must already be set, or
                // checkNotNull throws. The enabled flag is then handed to the measurement
                // internals, wrapped in a p3_2 task.
                synchronized (MultiHandler.class) {
                    MultiHandler weakReference = MultiHandler.sharedInstance;
                    Intrinsics.checkNotNull(weakReference);
                    t3_2 sdkInternals = ((AppMeasurementSdk) weakReference.delegate).a;
                    sdkInternals.a(new p3_2(sdkInternals, enabled));
                }
                return;
            }
            // Runs the wrapped runnable on the current thread after setting that thread's priority
            // and, when one is configured, its StrictMode policy. Both settings stay in effect on
            // the thread after run returns.
            case 4: {
                executors.PriorityThreadFactory factory = (executors.PriorityThreadFactory) this.target;
                Runnable runnable = (Runnable) this.argument;
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            // Completes the future with the callable's result. Any Exception thrown by call goes
            // to setException instead, so code waiting on the future sees the failure.
            case 5: {
                Callable callable = (Callable) this.target;
                futures.SettableResult future = (executors.TaskFuture) ((work.FutureHolder) this.argument).future;
                try {
                    future.set(callable.call());
                    return;
                } catch (Exception e) {
                    future.setException(e);
                    return;
                }
            }
            // Deletes the app instance that getInstance returns for path, and reports completion
            // through the task source.
            case 6: {
                String path = (String) this.target;
                tasks.TaskSource promise = (tasks.TaskSource) this.argument;
                HashMap map = firebasecore.CorePlugin.customAuthDomains;
                try {
                    appcore.AppInstance instance = appcore.AppInstance.getInstance(path);
                    // An IllegalStateException from delete is ignored, so the promise still
                    // completes with null. Other failures from getInstance or delete go to
                    // setException.
                    try { instance.delete(); }
                    catch (IllegalStateException ignored) {}
                    promise.setResult(null);
                } catch (Exception e) {
                    promise.setException(e);
                }
                return;
            }
            // Forwards a JavaScript channel message to the Flutter side over the pigeon
            // postMessage channel.
            case 7: {
                JsChannel channel = (JsChannel) this.target;
                String messageArg = (String) this.argument;
                JsChannelApi api = channel.api;
                callbacks.ResultCallback reply = new callbacks.ResultCallback(1);
                Intrinsics.checkNotNullParameter(messageArg, "messageArg");
                ProxyApiRegistrar pigeonRegistrar = api.registrar;
                pigeonRegistrar.getClass();
                // The message is sent only when the channel is registered with the instance
                // manager. Otherwise an error is created and nothing is sent.
                if (!((app.measurement.config.InstanceManager) pigeonRegistrar.instanceManager).containsInstance(channel)) {
                    errors.ErrorUtils.createError("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger messenger = (BinaryMessenger) pigeonRegistrar.binaryMessenger;
                    MessageCodec codec = pigeonRegistrar.getCodec();
                    // The payload is a two-element list holding the channel and the message. The
                    // reply goes to a MultiCallback of kind 23 that wraps a ResultCallback of kind
                    // 1.
                    new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null, 3).send(kotlin.collections.CollectionsKt.listOf(channel, messageArg), new MultiCallback(23, reply));
                }
                return;
            }
            // Cases 8 to 10 report failure to a ResultListener. Case 8 unwraps the value held in
            // an ObjectRef, case 9 keeps only an exception's message in a MessageError, and case
            // 10 passes the argument unchanged.
            case 8: {
                credentials.ResultListener completable = (credentials.ResultListener) this.target;
                completable.onError(((Ref.ObjectRef) this.argument).element);
                return;
            }
            case 9: {
                credentials.ResultListener completable = (credentials.ResultListener) this.target;
                // Only the message is passed on; the original exception's type and stack trace are
                // not.
                Throwable exception = (Exception) this.argument;
                completable.onError(new errors.MessageError(exception.getMessage()));
                return;
            }
            case 10: {
                credentials.ResultListener completable = (credentials.ResultListener) this.target;
                completable.onError(this.argument);
                return;
            }
            // Cases 11 to 13 deliver to a GetHandler's callback: either a credential result, the
            // value held in an ObjectRef, or a GenericError.
            case 11: {
                handlers.GetHandler handler = (handlers.GetHandler) this.target;
                credentials.CredentialResult result = (credentials.CredentialResult) this.argument;
                handler.callback().onResult(result);
                return;
            }
            case 12: {
                handlers.GetHandler handler = (handlers.GetHandler) this.target;
                Ref.ObjectRef response = (Ref.ObjectRef) this.argument;
                handler.callback().onError(response.element);
                return;
            }
            case 13: {
                handlers.GetHandler handler = (handlers.GetHandler) this.target;
                GenericError error = (GenericError) this.argument;
                handler.callback().onError(error);
                return;
            }
            // Cases 14 to 17 do the same for a CreateController, and case 17 also forwards a
            // RequestError.
            case 14: {
                controllers.CreateController controller = (controllers.CreateController) this.target;
                credentials.CredentialResult result = (credentials.CredentialResult) this.argument;
                controller.callback().onResult(result);
                return;
            }
            case 15: {
                controllers.CreateController controller = (controllers.CreateController) this.target;
                Ref.ObjectRef response = (Ref.ObjectRef) this.argument;
                controller.callback().onError(response.element);
                return;
            }
            case 16: {
                controllers.CreateController controller = (controllers.CreateController) this.target;
                GenericError error = (GenericError) this.argument;
                controller.callback().onError(error);
                return;
            }
            case 17: {
                controllers.CreateController controller = (controllers.CreateController) this.target;
                RequestError error = (RequestError) this.argument;
                controller.callback().onError(error);
                return;
            }
            // Emits the argument on the next forwarder in the chain, which must itself be a
            // Forwarder.
            case 18: {
                plugins.Forwarder forwarder = (plugins.Forwarder) this.target;
                Object key = this.argument;
                ((plugins.Forwarder) forwarder.next).emit(key);
                return;
            }
            // Hands a ResultHandler, built from the activity result and the hub activity, to the
            // activity's x.
            case 19: {
                SignInHubActivity hubActivity = (SignInHubActivity) this.target;
                ResultRecord activityResult = (ResultRecord) this.argument;
                int flags = activity.BaseActivity.stateFlags;
                hubActivity.x.a(new activity.ResultHandler(activityResult, hubActivity));
                return;
            }
            // Cases 20 to 28 and the default each call a static Sentry helper, passing target
            // first and argument second.
            case 20: {
                AnrProfilingIntegration integration = (AnrProfilingIntegration) this.target;
                AnrProfileManager anrProfileManager = (AnrProfileManager) this.argument;
                AnrProfilingIntegration.b(integration, anrProfileManager);
                return;
            }
            case 21: {
                SentryFrameMetricsCollector collector = (SentryFrameMetricsCollector) this.target;
                ILogger logger = (ILogger) this.argument;
                SentryFrameMetricsCollector.a(collector, logger);
                return;
            }
            case 22: {
                NdkScopeObserver observer = (NdkScopeObserver) this.target;
                SpanContext spanContext = (SpanContext) this.argument;
                NdkScopeObserver.e(observer, spanContext);
                return;
            }
            case 23: {
                NdkScopeObserver observer = (NdkScopeObserver) this.target;
                Breadcrumb breadcrumb = (Breadcrumb) this.argument;
                NdkScopeObserver.d(observer, breadcrumb);
                return;
            }
            case 24: {
                NdkScopeObserver observer = (NdkScopeObserver) this.target;
                User user = (User) this.argument;
                NdkScopeObserver.a(observer, user);
                return;
            }
            // For this kind, the target is the File and the argument is the capture strategy.
            case 25: {
                File file = (File) this.target;
                BufferCaptureStrategy strategy = (BufferCaptureStrategy) this.argument;
                BufferCaptureStrategy.b(file, strategy);
                return;
            }
            case 26: {
                Runnable runnable = (Runnable) this.target;
                ReplayExecutorService replayExecutorService = (ReplayExecutorService) this.argument;
                ReplayExecutorService.a(runnable, replayExecutorService);
                return;
            }
            case 27: {
                PersistingScopeObserver observer = (PersistingScopeObserver) this.target;
                SentryId traceId = (SentryId) this.argument;
                PersistingScopeObserver.f(observer, traceId);
                return;
            }
            case 28: {
                PersistingScopeObserver observer = (PersistingScopeObserver) this.target;
                Contexts contexts = (Contexts) this.argument;
                PersistingScopeObserver.m(observer, contexts);
                return;
            }
            // Every kind outside 0 to 28 reaches this branch, so the target must be a
            // PersistingScopeObserver and the argument a String.
            default: {
                PersistingScopeObserver observer = (PersistingScopeObserver) this.target;
                String environment = (String) this.argument;
                PersistingScopeObserver.h(observer, environment);
                return;
            }
        }
    }
}
