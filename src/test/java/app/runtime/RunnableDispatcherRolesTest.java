/*
 * Exercises RunnableDispatcher, mostly built from an integer role and one target, whose run()
 * performs that role's action on the target. Most tests set the target's fields directly, run one
 * or more roles, and then assert on the target's state, on values collected into a local list, or
 * on what a recording BinaryMessenger captured. Roles that post work to the main looper are driven
 * by idling Robolectric's paused main looper for a fixed time. Two singletons, the VPN event sink
 * and the tracker's handler, are reset or stopped inside the tests that use them.
 */
package app.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.FontRequest;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.activity.DrawCallbackRunner;
import app.activity.PendingTask;
import app.channel.ChannelTask;
import app.emoji.EmojiFontLoader;
import app.errors.UiLaunchException;
import app.executor.SerialExecutor;
import app.listener.RemovalListener;
import app.loader.LoadCallback;
import app.measurement.config.IdentityWeakReference;
import app.measurement.config.ReferenceApi;
import app.measurement.config.ReferenceTracker;
import app.messaging.MessageChannel;
import app.operation.OperationRunner;
import app.queue.TaskBuffer;
import app.result.ResultCallback;
import app.signin.SignInController;
import app.signup.SignUpController;
import app.task.BufferedTask;
import app.vpn.EventSinkHandler;
import app.vpn.TunnelState;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformViewsController;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RunnableDispatcherRolesTest {
    // a messenger with no Dart side: records [channel, message], replies null
    public static BinaryMessenger recorder(List<Object> sent) {
        return new BinaryMessenger() {
            public void setMessageHandler(String channel, BinaryMessenger.BinaryMessageHandler handler) { }
            public void send(String channel, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
                // Rewinds so that decoding starts at the first byte, whatever position the sender
                // left the buffer at.
                message.rewind();
                // Each send adds two entries, the channel name and then the decoded message, so n
                // sends give 2n entries.
                sent.add(channel);
                sent.add(new StandardMessageCodec().decodeMessage(message));
                reply.reply(null);
            }
        };
    }

    @Test
    public void releaseLoopSendsClearedIdsAndReArmsUntilStopped() {
        List<Object> sent = new ArrayList<>();
        // The tracker releases through a real ReferenceApi on the recording messenger, so the
        // Pigeon channel name and its payload are captured.
        ReferenceTracker tracker = new ReferenceTracker(new RemovalListener(new ReferenceApi(recorder(sent))));
        Object kept = new Object();
        // The reference is created on the tracker's queue, so enqueueing it mimics collection of
        // its referent; id 5 goes into all three maps so the release can be seen clearing them.
        IdentityWeakReference ref = new IdentityWeakReference(new Object(), tracker.referenceQueue);
        tracker.referenceIds.put(ref, 5L);
        tracker.weakInstances.put(5L, ref);
        tracker.strongInstances.put(5L, kept);
        new IdentityWeakReference(new Object(), tracker.referenceQueue).enqueue(); // unmapped: skipped
        // Enqueued after the unmapped reference, so the release loop must skip one entry and
        // handle this one.
        ref.enqueue();
        // Idling 3000 ms lets the release task posted on the main looper run; only id 5 is sent,
        // since the unmapped reference has no id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(Arrays.asList("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                Arrays.asList(5L)), sent);
        assertTrue(tracker.weakInstances.isEmpty() && tracker.strongInstances.isEmpty());
        // the null reply is a connection error, which the reply callback logs
        assertEquals(1, ShadowLog.getLogsForTag("PigeonInstanceManager").size());
        // kept was the strong instance for id 5, so after the release the tracker no longer
        // contains it; mapping a new reference under id 6 makes containsInstance find it again.
        assertFalse(tracker.containsInstance(kept));
        tracker.referenceIds.put(new IdentityWeakReference(kept), 6L);
        assertTrue(tracker.containsInstance(kept));

        // The release task re-posts itself while the tracker runs; once stopped is set, one more
        // idle lets it run without re-arming.
        assertTrue(tracker.handler.hasCallbacks(tracker.releaseTask));
        tracker.stopped = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(tracker.handler.hasCallbacks(tracker.releaseTask));
    }

    @Test
    public void vpnEventsGoToTheSinkAndAreDroppedWithoutOne() {
        // Clears any sink an earlier test left on the shared singleton, so the first two events
        // are dropped.
        EventSinkHandler.INSTANCE.onCancel();
        new RunnableDispatcher(22, "connected").run();
        new RunnableDispatcher(23, TunnelState.STARTED).run();
        List<Object> events = new ArrayList<>();
        EventSinkHandler.INSTANCE.onListen(new EventChannel.EventSink() {
            public void success(Object event) {
                events.add(event);
            }

            public void error(String code, String message, Object details) { }
        });
        // Role 22 passes the string through, role 23 sends STARTED as 2 and role -1 sends STOPPED
        // as 0, as the expected list shows.
        new RunnableDispatcher(22, "connected").run();
        new RunnableDispatcher(23, TunnelState.STARTED).run();
        new RunnableDispatcher(-1, TunnelState.STOPPED).run();
        // Cancelling again leaves the singleton without a sink for later tests.
        EventSinkHandler.INSTANCE.onCancel();
        assertEquals(Arrays.asList("connected", 2, 0), events);
    }

    @Test
    public void serialQueueRunsOneTaskPerRunAndRePostsWhileWorkRemains() {
        List<Runnable> posted = new ArrayList<>();
        // Posts are captured instead of executed, so each re-post can be counted and run by hand.
        SerialExecutor serial = new SerialExecutor(posted::add);
        List<String> ran = new ArrayList<>();
        serial.queue.add((Runnable) () -> ran.add("a"));
        serial.queue.add((Runnable) () -> ran.add("b"));
        // Role 20 runs only the head task and then re-posts itself because "b" is still queued.
        new RunnableDispatcher(20, serial).run();
        assertEquals(Arrays.asList("a"), ran);
        // Running the re-post drains "b"; with the queue empty nothing more is posted and running
        // goes back to false.
        posted.remove(0).run();
        assertEquals(Arrays.asList("a", "b"), ran);
        assertTrue(posted.isEmpty());
        assertFalse(serial.running.get());
        serial.running.set(true); // another run holds the queue
        // Because running is already true, this run must do nothing, so the count stays at 2.
        new RunnableDispatcher(20, serial).run();
        assertEquals(2, ran.size());
    }

    @Test
    public void lifecyclePausesThenStopsOnlyWhenNothingIsActive() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        // One activity is still resumed, so role 4 must send neither pause nor stop.
        owner.resumedCounter = 1;
        owner.pauseSent = false;
        new RunnableDispatcher(4, owner).run();
        assertTrue(owner.registry.events.isEmpty());
        // With the counter at zero and no stop sent yet, role 4 sends ON_PAUSE and then ON_STOP,
        // and marks stop as sent.
        owner.resumedCounter = 0;
        owner.stopSent = false;
        new RunnableDispatcher(4, owner).run();
        assertEquals(Arrays.asList(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), owner.registry.events);
        assertTrue(owner.stopSent);
    }

    @Test
    public void taskBufferDrainsInOrderAndPausesOnBlockerOrFailure() {
        TaskBuffer buffer = new TaskBuffer();
        List<String> ran = new ArrayList<>();
        buffer.pendingTasks.add(new BufferedTask(() -> ran.add("1")));
        // This task sets a blocker while it runs, which halts the drain before "3".
        buffer.pendingTasks.add(new BufferedTask(() -> buffer.blocker = "wait"));
        buffer.pendingTasks.add(new BufferedTask(() -> ran.add("3")));
        new RunnableDispatcher(18, buffer).run();
        // Only "1" ran and one task remains: the blocking task was taken off the queue, and the
        // third task, which never ran, is still there.
        assertEquals(Arrays.asList("1"), ran);
        assertEquals(1, buffer.pendingTasks.size());
        buffer.blocker = null;
        BufferedTask failing = new BufferedTask(() -> {
            throw new IllegalStateException();
        });
        // The failing task goes to the head; its exception propagates out of run() and it stays at
        // the head instead of being removed.
        buffer.pendingTasks.add(0, failing);
        assertThrows(IllegalStateException.class, () -> new RunnableDispatcher(18, buffer).run());
        assertEquals(failing, buffer.pendingTasks.get(0));
    }

    @Test
    public void smallRolesCallTheirTargetsAndDrawCallbackRunsOnce() {
        SignInController controller = new SignInController();
        // Role 3 on a controller whose lateinit callback is unset throws Kotlin's
        // UninitializedPropertyAccessException.
        assertThrows(UninitializedPropertyAccessException.class, () -> new RunnableDispatcher(3, controller).run());
        List<Object> got = new ArrayList<>();
        controller.callback = new ResultCallback() {
            public void onResult(Object result) {
                got.add("result:" + result);
            }

            public void onError(Object e) {
                got.add(e.getClass());
            }
        };
        // Roles 3 and 5 report a UiLaunchException to onError and role 2 calls onResult with null,
        // giving the first three log entries.
        new RunnableDispatcher(3, controller).run();
        SignUpController signUp = new SignUpController();
        signUp.callback = controller.callback;
        new RunnableDispatcher(5, signUp).run();
        new RunnableDispatcher(2, controller.callback).run();
        DrawCallbackRunner runner = new DrawCallbackRunner();
        runner.currentRunnable = () -> got.add(7);
        // Role 7 is run twice but 7 is logged once, so the draw callback is cleared after its
        // first run.
        new RunnableDispatcher(7, runner).run();
        new RunnableDispatcher(7, runner).run();
        // A null target makes role 0 throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new RunnableDispatcher(0, null).run());
        new RunnableDispatcher(6, (ChannelTask) () -> got.add(6)).run();
        new RunnableDispatcher(8, new PendingTask() {
            protected void run() {
                got.add(8);
            }
        }).run();
        app.operation.OperationResult operation = new app.operation.OperationResult() {};
        // The two-argument constructor hands the operation to the runner, which here just logs it.
        new RunnableDispatcher((OperationRunner) got::add, operation).run();
        assertEquals(Arrays.asList(UiLaunchException.class, UiLaunchException.class, "result:null", 7, 6, 8, operation), got);
    }

    @Test
    public void engineTasksFinishTheFrameAndPrefetchOnTheEnginesJni() {
        List<Object> got = new ArrayList<>();
        // Role 10 is expected to call finishFrame with false.
        new RunnableDispatcher(10, new PlatformViewsController() {
            public void finishFrame(boolean renderedUsingImageReaders) { got.add(renderedUsingImageReaders); }
        }).run();
        // Logging this lets the assertion check that the prefetch ran on this JNI instance,
        // reached through the holder's loader by role 21.
        var jni = new io.flutter.embedding.engine.FlutterJNI() {
            public void prefetchDefaultFontManager() { got.add(this); }
        };
        new RunnableDispatcher(21, new app.engine.EngineHolder(new io.flutter.embedding.engine.loader.FlutterLoader(jni))).run();
        assertEquals(Arrays.asList(false, jni), got);
    }

    @Test
    public void emojiFontFromAMissingProviderIsReportedAndTheCallbackCleared() {
        // No provider answers this request in the test app, so the load is expected to fail.
        EmojiFontLoader loader = new EmojiFontLoader(RuntimeEnvironment.getApplication(), new FontRequest("missing",
                "fonts.pkg", "emojicompat-emoji-font", Arrays.asList(new ArrayList<byte[]>())));
        // A direct executor makes load run synchronously, so the outcome is known as soon as load
        // returns.
        loader.executor = Runnable::run;
        List<Object> got = new ArrayList<>();
        loader.load(new LoadCallback() {
            public void onLoaded(MessageChannel repo) {
                got.add(repo);
            }

            public void onFailed(Throwable t) {
                got.add(t.getClass());
            }
        });
        // After the failure the loader has cleared its callback and reported exactly one
        // RuntimeException to onFailed.
        assertNull(loader.callback);
        assertEquals(Arrays.asList(RuntimeException.class), got);
    }
}
