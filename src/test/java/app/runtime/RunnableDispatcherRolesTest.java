package app.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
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

import channels.StandardCodec;


import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RunnableDispatcherRolesTest {
    // a messenger with no Dart side: records [channel, message], replies null
    public static C4.f_2 recorder(List<Object> sent) {
        return new C4.f_2() {
            public void setMessageHandler(String channel, channels.MessageHandler handler) { }
            public void sendBufferWithReply(String channel, ByteBuffer message, channels.MessageReply reply) {
                message.rewind();
                sent.add(channel);
                sent.add(new StandardCodec().decodeMessage(message));
                reply.reply(null);
            }
        };
    }

    @Test
    public void releaseLoopSendsClearedIdsAndReArmsUntilStopped() {
        List<Object> sent = new ArrayList<>();
        ReferenceTracker tracker = new ReferenceTracker(new RemovalListener(new ReferenceApi(recorder(sent))));
        Object kept = new Object();
        IdentityWeakReference ref = new IdentityWeakReference(new Object(), tracker.referenceQueue);
        tracker.referenceIds.put(ref, 5L);
        tracker.weakInstances.put(5L, ref);
        tracker.strongInstances.put(5L, kept);
        new IdentityWeakReference(new Object(), tracker.referenceQueue).enqueue(); // unmapped: skipped
        ref.enqueue();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(Arrays.asList("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                Arrays.asList(5L)), sent);
        assertTrue(tracker.weakInstances.isEmpty() && tracker.strongInstances.isEmpty());
        // the null reply is a connection error, which the reply callback logs
        assertEquals(1, ShadowLog.getLogsForTag("PigeonInstanceManager").size());
        assertFalse(tracker.containsInstance(kept));
        tracker.referenceIds.put(new IdentityWeakReference(kept), 6L);
        assertTrue(tracker.containsInstance(kept));

        assertTrue(tracker.handler.hasCallbacks(tracker.releaseTask));
        tracker.stopped = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(tracker.handler.hasCallbacks(tracker.releaseTask));
    }

    @Test
    public void vpnEventsGoToTheSinkAndAreDroppedWithoutOne() {
        EventSinkHandler.INSTANCE.onCancel();
        new RunnableDispatcher(22, "connected").run();
        new RunnableDispatcher(23, TunnelState.STARTED).run();
        List<Object> events = new ArrayList<>();
        EventSinkHandler.INSTANCE.o(new C4.g() {
            public void emit(Object event) {
                events.add(event);
            }

            public void error(String code, String message, Object details) { }
        });
        new RunnableDispatcher(22, "connected").run();
        new RunnableDispatcher(23, TunnelState.STARTED).run();
        new RunnableDispatcher(-1, TunnelState.STOPPED).run();
        EventSinkHandler.INSTANCE.onCancel();
        assertEquals(Arrays.asList("connected", 2, 0), events);
    }

    @Test
    public void serialQueueRunsOneTaskPerRunAndRePostsWhileWorkRemains() {
        List<Runnable> posted = new ArrayList<>();
        SerialExecutor serial = new SerialExecutor(posted::add);
        List<String> ran = new ArrayList<>();
        serial.queue.add((Runnable) () -> ran.add("a"));
        serial.queue.add((Runnable) () -> ran.add("b"));
        new RunnableDispatcher(20, serial).run();
        assertEquals(Arrays.asList("a"), ran);
        posted.remove(0).run();
        assertEquals(Arrays.asList("a", "b"), ran);
        assertTrue(posted.isEmpty());
        assertFalse(serial.running.get());
        serial.running.set(true); // another run holds the queue
        new RunnableDispatcher(20, serial).run();
        assertEquals(2, ran.size());
    }

    @Test
    public void lifecyclePausesThenStopsOnlyWhenNothingIsActive() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        owner.resumedCounter = 1;
        owner.pauseSent = false;
        new RunnableDispatcher(4, owner).run();
        assertTrue(owner.registry.events.isEmpty());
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
        buffer.pendingTasks.add(new BufferedTask(() -> buffer.blocker = "wait"));
        buffer.pendingTasks.add(new BufferedTask(() -> ran.add("3")));
        new RunnableDispatcher(18, buffer).run();
        assertEquals(Arrays.asList("1"), ran);
        assertEquals(1, buffer.pendingTasks.size());
        buffer.blocker = null;
        BufferedTask failing = new BufferedTask(() -> {
            throw new IllegalStateException();
        });
        buffer.pendingTasks.add(0, failing);
        assertThrows(IllegalStateException.class, () -> new RunnableDispatcher(18, buffer).run());
        assertEquals(failing, buffer.pendingTasks.get(0));
    }

    @Test
    public void smallRolesCallTheirTargetsAndDrawCallbackRunsOnce() {
        SignInController controller = new SignInController();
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
        new RunnableDispatcher(3, controller).run();
        SignUpController signUp = new SignUpController();
        signUp.callback = controller.callback;
        new RunnableDispatcher(5, signUp).run();
        new RunnableDispatcher(2, controller.callback).run();
        DrawCallbackRunner runner = new DrawCallbackRunner();
        runner.currentRunnable = () -> got.add(7);
        new RunnableDispatcher(7, runner).run();
        new RunnableDispatcher(7, runner).run();
        assertThrows(NullPointerException.class, () -> new RunnableDispatcher(0, null).run());
        new RunnableDispatcher(6, (ChannelTask) () -> got.add(6)).run();
        new RunnableDispatcher(8, new PendingTask() {
            protected void run() {
                got.add(8);
            }
        }).run();
        new RunnableDispatcher((OperationRunner) got::add, null).run();
        assertEquals(Arrays.asList(UiLaunchException.class, UiLaunchException.class, "result:null", 7, 6, 8, null), got);
    }

    @Test
    public void sentryAndEngineTasksReachTheirTargets() {
        var v = new io.flutter.plugin.platform.r_2();
        var a = new io.sentry.android.core.anr.AnrProfilingIntegration();
        var m = new io.sentry.android.core.internal.modules.AssetsModulesLoader();
        var r = new io.sentry.android.replay.ReplayIntegration();
        var s = new io.sentry.android.replay.RootViewsSpy();
        var p = new io.sentry.android.replay.screenshot.PixelCopyStrategy();
        var l = new io.sentry.logger.LoggerBatchProcessor();
        var x = new io.sentry.metrics.MetricsBatchProcessor();
        Object[] all = {v, a, m, r, s, p, l, x};
        for (int i = 0; i < 8; i++) new RunnableDispatcher(10 + i, all[i]).run();
        var jni = new io.flutter.embedding.engine.FlutterJNI();
        new RunnableDispatcher(21, new app.engine.EngineHolder(new com.google.android.gms.internal.ads.X_2(jni))).run();
        assertEquals("1111111truetrue", "" + v.framesFinished + a.runs + m.runs + r.runs + s.runs
                + l.runs + x.runs + p.closed + jni.fontManagerPrefetched);
    }

    public static class FontProvider extends android.content.ContentProvider {
        static java.io.File font;
        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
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
    public void emojiFontLoadsIntoMetadataOrReportsAMissingProvider() throws Exception {
        // font: 'meta' table with 'Emji' data
        ByteBuffer font = ByteBuffer.allocate(60).putInt(0x10000).putShort((short) 1).putShort((short) 0).putInt(0)
                .putInt(0x6d657461).putInt(0).putInt(28).putInt(32).putInt(1).putInt(0).putInt(0).putInt(1)
                .putInt(0x456d6a69).putInt(28).putInt(4).putInt(0xCAFE);
        FontProvider.font = java.io.File.createTempFile("emoji", ".ttf");
        java.nio.file.Files.write(FontProvider.font.toPath(), font.array());
        ProviderInfo info = new ProviderInfo();
        info.authority = "fonts";
        info.packageName = "fonts.pkg";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "fonts.pkg";
        pkg.providers = new ProviderInfo[] {info};
        pkg.signatures = new Signature[0];
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        Robolectric.buildContentProvider(FontProvider.class).create(info);

        List<Object> got = new ArrayList<>();
        for (String authority : new String[] {"fonts", "missing"}) {
            EmojiFontLoader loader = new EmojiFontLoader(RuntimeEnvironment.getApplication(), new FontRequest(authority,
                    "fonts.pkg", "emojicompat-emoji-font", Arrays.asList(new ArrayList<byte[]>())));
            loader.executor = Runnable::run;
            loader.load(new emojicallbacks.LoaderCallback() {
                public void onLoaded(MessageChannel repo) {
                    got.add(((ByteBuffer) repo.metadataList).getInt(0));
                    got.add(repo.typeface != null);
                }

                public void onFailed(Throwable t) {
                    got.add(t.getClass());
                }
            });
            assertNull(loader.callback);
        }
        assertEquals(Arrays.asList(0xCAFE, true, RuntimeException.class), got);
    }
}
