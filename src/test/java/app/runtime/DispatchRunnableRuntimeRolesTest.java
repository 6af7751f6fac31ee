/*
 * Exercises DispatchRunnable, built from a target, an integer kind and one argument, whose run()
 * applies the argument to the target in the way its kind selects. Each test builds a target, runs
 * one or more kinds through the static run helper, and then checks the side effect the kind should
 * leave. That effect may be a recorded value, a completed future or task, a message caught by a
 * recording messenger, or a field set on a helper. The tests share no state of their own, only the
 * app instance registered by name and whatever Robolectric keeps for the run.
 */
package app.runtime;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.os.Process;
import android.os.StrictMode;

import app.bridge.MultiHandler;
import app.listener.RemovalListener;
import app.measurement.config.IdentityWeakReference;
import app.measurement.config.ProxyApiRegistrar;
import app.measurement.config.ReferenceTracker;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.ads.j1_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import io.sentry.android.replay.capture.BufferCaptureStrategy;
import io.sentry.android.replay.util.ReplayExecutorService;

import java.io.File;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableRuntimeRolesTest {

    /**
     * Builds a fresh DispatchRunnable for every call and runs it on the calling thread, so each
     * assertion after it sees the effect at once; repeated calls share only the target's state.
     */
    static void run(Object target, int kind, Object argument) {
        new DispatchRunnable(target, kind, argument).run();
    }

    @Test
    public void fontCallbackGetsTheTypeface() {
        // A one-slot array lets the anonymous callback pass the received value out, since an inner
        // class can only capture effectively final locals.
        Typeface[] got = new Typeface[1];
        // Kind 0 is expected to hand the argument to the overridden b method; assertSame proves
        // the exact MONOSPACE instance arrived, not just an equal one.
        run(new j1_2() { public void b(Typeface t) { got[0] = t; } }, 0, Typeface.MONOSPACE);
        assertSame(Typeface.MONOSPACE, got[0]);
    }

    @Test
    public void optionalProviderIsPublishedOnceToItsWaitingHandler() {
        components.OptionalProvider optional = new components.OptionalProvider();
        Object[] handed = new Object[1];
        // The handler is set before the provider is published, so it is the waiting party that
        // kind 1 is expected to notify.
        optional.handler = new unnamed.MultiCallback(0, (kotlin.jvm.functions.Function1<Object, kotlin.Unit>) p -> {
            handed[0] = p;
            return kotlin.Unit.INSTANCE;
        });
        inject.Provider provider = () -> "component";
        // Publishing is expected to both store the provider as the delegate and pass the same
        // instance to the waiting handler.
        run(optional, 1, provider);
        assertSame(provider, optional.delegate);
        assertSame(provider, handed[0]);
        // A second publish, even of the identical provider, must throw, and the exact message is
        // checked.
        IllegalStateException again = assertThrows(IllegalStateException.class, () -> run(optional, 1, provider));
        assertEquals("provide() can be called only once.", again.getMessage());
    }

    @Test
    public void lazySetQueuesProvidersUntilBuiltThenResolvesThem() {
        components.LazySet set = new components.LazySet();
        inject.Provider first = () -> "a";
        // While actualSet is unassigned the set counts as not yet built, so kind 2 queues the
        // provider itself.
        run(set, 2, first);
        assertEquals(Collections.singleton(first), set.providers);
        // Once actualSet exists, kind 2 calls the provider and adds its result, so the set holds
        // "b" rather than the provider.
        set.actualSet = new HashSet<>();
        run(set, 2, (inject.Provider) () -> "b");
        assertEquals(Collections.singleton("b"), set.actualSet);
    }

    @Test
    public void dataCollectionChangeReachesTheSharedConnector() {
        t3_2 sdk = new t3_2();
        MultiHandler connector = new MultiHandler(new AppMeasurementSdk(sdk));
        // The entry's key carries the connector and its value is a plain string; kind 3 reads the
        // change flag from the event and pushes false into the sdk's data collection setting.
        run(new AbstractMap.SimpleEntry<>(connector, "executor"), 3, new events.Event(new events.Event.Change(false)));
        assertEquals(Boolean.FALSE, sdk.dataCollectionEnabled);
    }

    @Test
    public void threadRunsWithTheFactoryPriorityAndPolicy() throws Exception {
        // The policy is compared by its string form, which reflects the detection flags set by the
        // builder.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().build();
        Object[] seen = new Object[2];
        // Kind 4 wraps the Runnable so it runs with priority 10 and the factory's policy; both
        // values can only be read from inside the new thread.
        Thread thread = new Thread(new DispatchRunnable(new executors.PriorityThreadFactory(10, policy), 4, (Runnable) () -> {
            seen[0] = Process.getThreadPriority(Process.myTid());
            seen[1] = StrictMode.getThreadPolicy().toString();
        }));
        thread.start();
        // join() makes the writes into seen visible to the test thread before the assertion runs.
        thread.join();
        assertArrayEquals(new Object[] {10, policy.toString()}, seen);
    }

    @Test
    public void callableOutcomeCompletesTheFuture() throws Exception {
        executors.TaskFuture ok = new executors.TaskFuture(), failed = new executors.TaskFuture();
        // Kind 5 is expected to call the callable and then either set its result on the holder's
        // future or complete that future with the thrown exception.
        run((Callable) () -> 42, 5, new work.FutureHolder(ok));
        run((Callable) () -> { throw new IOException(); }, 5, new work.FutureHolder(failed));
        assertEquals(42, ok.get());
        // The failure surfaces through get() as an ExecutionException whose cause is an
        // IOException.
        assertTrue(assertThrows(ExecutionException.class, failed::get).getCause() instanceof IOException);
    }

    @Test
    public void deleteAppResolvesOrReportsAnUnknownName() throws Exception {
        // Registers an app under the name "gone" so that the first delete by that name finds it.
        appcore.AppInstance.initialize(new appcore.CoreOptions("id", "key", null, null, null, null, null),
                org.robolectric.RuntimeEnvironment.getApplication(), "gone");
        tasks.TaskSource deleted = new tasks.TaskSource(), unknown = new tasks.TaskSource();
        run("gone", 6, deleted);
        // The same name is deleted a second time after the first run removed it, so the first task
        // completes with null and the second fails with a "doesn't exist" message.
        run("gone", 6, unknown);
        assertNull(deleted.task.await());
        assertTrue(assertThrows(ExecutionException.class, unknown.task::await).getCause().getMessage().contains("doesn't exist"));
    }

    @Test
    public void javaScriptMessageGoesToDartOnlyForKnownChannels() {
        // Wire is taken from the task test class so that messages are passed as the very objects
        // sent and recorded as channel, message pairs.
        app.tasks.DispatchRunnableTaskRolesTest.Wire wire = new app.tasks.DispatchRunnableTaskRolesTest.Wire();
        ReferenceTracker tracker = new ReferenceTracker(new RemovalListener(null));
        webview.JsChannel channel = new webview.JsChannel(new webview.JsChannelApi(new ProxyApiRegistrar(wire, tracker, wire)));
        // The channel is not yet known to the tracker, so kind 7 is expected to send nothing.
        run(channel, 7, "hi");
        assertTrue(wire.sent.isEmpty());
        // Mapping a new weak reference to the channel under id 0 makes the tracker treat the
        // channel as known, so the next run sends.
        tracker.referenceIds.put(new IdentityWeakReference(channel), 0L);
        run(channel, 7, "hi");
        // The record is the channel name followed by the decoded arguments, the channel itself and
        // the message.
        assertEquals(Arrays.asList("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", Arrays.asList(channel, "hi")), wire.sent);
    }

    @Test
    public void credentialOutcomesReachTheCallbacks() {
        List<String> log = new ArrayList<>();
        credentials.ResultListener cb = new credentials.ResultListener() {
            public void onResult(Object r) { log.add("result " + r.getClass().getSimpleName()); }
            public void onError(Object e) { log.add("error " + (e instanceof Throwable ? ((Throwable) e).getMessage() : e)); }
        };
        // Ref.ObjectRef is Kotlin's mutable box; its element is expected to be unwrapped and
        // reported, giving "error boxed".
        Ref.ObjectRef box = new Ref.ObjectRef();
        box.element = "boxed";
        Object get = new handlers.GetHandler(cb), create = new controllers.CreateController(cb);
        // The clear handler unpacks the Kotlin Result failure inside the outcome, so the
        // RuntimeException is expected to arrive wrapped in a Failure whose code reads "Clear
        // Failed".
        Object clear = new MultiHandler(0, (kotlin.jvm.functions.Function1<Object, Object>) o -> {
            failures.Failure failure = (failures.Failure) ((kotlin.Result.Failure) ((outcomes.Outcome) o).value).exception;
            return log.add("error " + failure.code + ": " + failure.getMessage());
        });
        // Each row pairs a target with an argument; the loop runs row i with kind 8 + i, covering
        // kinds 8 to 17 in order, and the log follows that order.
        Object[][] runs = {{cb, box}, {clear, new RuntimeException("clear failed")}, {cb, "as is"},
                {get, new credentials.CredentialResult()}, {get, box}, {get, new errors.GenericError("unknown")},
                {create, new credentials.CredentialResult()}, {create, box}, {create, new errors.GenericError("null bytes")},
                {create, new errors.RequestError("dom")}};
        for (int i = 0; i < runs.length; i++) run(runs[i][0], 8 + i, runs[i][1]);
        // A CredentialResult is logged as a result and every other argument as an error, with a
        // box reduced to its element and an error type reduced to its message.
        assertEquals(Arrays.asList("error boxed", "error Clear Failed: clear failed", "error as is", "result CredentialResult", "error boxed",
                "error unknown", "result CredentialResult", "error boxed", "error null bytes", "error dom"), log);
    }

    @Test
    public void forwarderHandsTheValueToTheWrappedResult() {
        Object[] got = new Object[1];
        // Only the inner forwarder records a value; the outer one's emit is empty, so "value" in
        // got shows that kind 18 passed it to the wrapped forwarder.
        plugins.Forwarder inner = new plugins.Forwarder(null) { public void emit(Object v) { got[0] = v; } };
        run(new plugins.Forwarder(inner) { public void emit(Object v) { } }, 18, "value");
        assertEquals("value", got[0]);
    }

    @Test
    public void backDispatcherGetsTheActivityDispatcherOnceCreated() {
        org.robolectric.android.controller.ActivityController<SignInHubActivity> controller = Robolectric.buildActivity(SignInHubActivity.class);
        activity.ResultRecord record = new activity.ResultRecord();
        // The activity is built but not yet created, so kind 19 is expected to leave the record's
        // invoker null for now.
        run(controller.get(), 19, record);
        assertNull(record.invoker);
        // Creating the activity is what delivers its OnBackInvokedDispatcher into the record.
        controller.create();
        assertSame(controller.get().getOnBackInvokedDispatcher(), record.invoker);
    }

    @Test
    public void sentryTasksHandTheirValueToTheHelperOfTheirKind() {
        io.sentry.android.core.anr.AnrProfilingIntegration anr = new io.sentry.android.core.anr.AnrProfilingIntegration();
        io.sentry.android.core.anr.AnrProfileManager manager = new io.sentry.android.core.anr.AnrProfileManager();
        // Kind 20 is expected to store the manager on the integration.
        run(anr, 20, manager);
        assertSame(manager, anr.profileManager);
        io.sentry.android.ndk.NdkScopeObserver ndk = new io.sentry.android.ndk.NdkScopeObserver();
        Object[] given = {new io.sentry.SpanContext(), new io.sentry.Breadcrumb(), new io.sentry.protocol.User()};
        // Kinds 22, 23 and 24 take a span context, a breadcrumb and a user in that order; each is
        // read back from the observer's matching field.
        for (int i = 0; i < 3; i++) run(ndk, 22 + i, given[i]);
        assertArrayEquals(given, new Object[] {ndk.trace, ndk.breadcrumbs.get(0), ndk.user});
        io.sentry.cache.PersistingScopeObserver scope = new io.sentry.cache.PersistingScopeObserver();
        Object[] stored = {new io.sentry.protocol.SentryId(), new io.sentry.protocol.Contexts(), "checkout"};
        // Kinds 27, 28 and 29 persist a replay id, contexts and a transaction name under the file
        // names checked below.
        for (int i = 0; i < 3; i++) run(scope, 27 + i, stored[i]);
        assertArrayEquals(stored, new Object[] {scope.stored.get("replay.json"), scope.stored.get("contexts.json"), scope.stored.get("transaction.json")});
    }

    @Test
    public void replayTasksDeleteTheSegmentFileAndRunTheSubmittedTask() throws Exception {
        // A real temporary file lets the test check deletion on disk; kind 25 is expected to
        // delete the file given as the target.
        File segment = File.createTempFile("segment", ".mp4");
        run(segment, 25, new BufferCaptureStrategy());
        assertFalse(segment.exists());
        boolean[] ran = new boolean[1];
        // Kind 26 submits the Runnable to the replay executor, and ran is already true once run()
        // returns.
        run((Runnable) () -> ran[0] = true, 26, new ReplayExecutorService());
        assertTrue(ran[0]);
    }
}
