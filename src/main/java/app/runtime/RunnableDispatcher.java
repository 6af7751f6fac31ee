/*
 * Runs one of many small jobs in a single Runnable, chosen by the integer type, with payload cast
 * to the class that job expects. A type that does not match its payload fails with a
 * ClassCastException when run. Types 0 to 22 have their own cases, and any other value is treated
 * as a TunnelState to report. The operation field is set only by the two-argument constructor and
 * read only by case 19. Case 20 queues a fresh dispatcher onto the executor to keep draining the
 * serial queue.
 */
package app.runtime;

import android.graphics.Typeface;
import android.os.Trace;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.activity.DrawCallbackRunner;
import app.activity.PendingTask;
import app.channel.ChannelTask;
import app.emoji.EmojiFontLoader;
import app.engine.EngineHolder;
import app.errors.UiLaunchException;
import app.executor.SerialExecutor;
import app.fontprovider.FontInfo;
import app.fontutil.FontFiles;
import app.listener.RemovalListener;
import app.loader.LoadCallback;
import app.measurement.config.IdentityWeakReference;
import app.measurement.config.ReferenceApi;
import app.measurement.config.ReferenceTracker;
import app.measurement.config.ReplyHandler;
import app.messaging.MessageChannel;
import app.operation.OperationResult;
import app.operation.OperationRunner;
import app.queue.TaskBuffer;
import app.reply.ReplyCallback;
import app.result.ResultCallback;
import app.signin.SignInController;
import app.signup.SignUpController;
import app.task.BufferedTask;
import app.trace.Tracing;
import app.typeface.TypefaceFactory;

import app.vpn.EventSinkHandler;
import app.vpn.TunnelState;

import com.google.android.gms.internal.ads.j1_2;

import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformViewsController;
import io.sentry.android.core.anr.AnrProfilingIntegration;
import io.sentry.android.core.internal.modules.AssetsModulesLoader;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.RootViewsSpy;
import io.sentry.android.replay.screenshot.PixelCopyStrategy;
import io.sentry.logger.LoggerBatchProcessor;
import io.sentry.metrics.MetricsBatchProcessor;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs one of several small tasks, selected by {@link #type}, on {@link #payload}. */
public final class RunnableDispatcher implements Runnable {
    /**
     * Fixed at construction; each run uses the same case and the same payload.
     */
    public final int type;
    public final Object payload;
    /**
     * Stays null unless the OperationRunner constructor set it.
     */
    private Object operation;

    public RunnableDispatcher(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * The runner is kept under type 19, and the operation it is run with beside it.
     */
    public RunnableDispatcher(OperationRunner operationWithAssumption, OperationResult taskCompletionSource) {
        this(19, operationWithAssumption);
        this.operation = taskCompletionSource;
    }

    @Override
    public void run() {
        switch (type) {
        case 0:
            ((j1_2) payload).getClass();
            break;

        case 1:
            ReferenceTracker tracker = (ReferenceTracker) payload;
            // Returning here also skips the reschedule below, which ends the periodic release
            // cycle.
            if (tracker.stopped) return;
            // Release every instance whose weak reference has been cleared.
            while (true) {
                IdentityWeakReference ref = (IdentityWeakReference) tracker.referenceQueue.poll();
                if (ref == null) break;
                // A reference with no recorded id yields null and is skipped, so a reference seen
                // twice is released only once.
                Long id = (Long) tracker.referenceIds.remove(ref);
                if (id != null) {
                    tracker.weakInstances.remove(id);
                    tracker.strongInstances.remove(id);
                    RemovalListener listener = tracker.listener;
                    long identifier = (Long) id;
                    ReferenceApi api = (ReferenceApi) listener.api;
                    ReplyCallback replyCallback = new ReplyCallback(identifier, 1);
                    // The id is sent as a one-element list on the webview instance-manager channel
                    // so the other side drops its strong reference; the reply goes to a
                    // ReplyCallback for the same id.
                    new MessageChannel(api.messenger, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", (MessageCodec) ReferenceApi.codec.getValue(), null, 3).send(kotlin.collections.CollectionsKt.listOf(id), new ReplyHandler(7, replyCallback));
                }
            }
            // The tracker's release task is posted again after releaseInterval, so the queue keeps
            // being polled until the tracker is stopped.
            tracker.handler.postDelayed(tracker.releaseTask, tracker.releaseInterval);
            break;

        case 2:
            ((ResultCallback) payload).onResult(null);
            break;
        case 3:
            ((SignInController) payload).getCallback().onError(new UiLaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
            break;
        case 4:
            LifecycleRegistry registry = ((ProcessLifecycleOwner) payload).registry;
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) payload;
            // ON_PAUSE is dispatched only when no activity is resumed. ON_STOP additionally needs
            // no started activity and a pause already sent, so stop never comes before pause.
            if (owner.resumedCounter == 0) {
                owner.pauseSent = true;
                registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }
            if (owner.startedCounter == 0 && owner.pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                owner.stopSent = true;
            }
            break;

        case 5:
            ((SignUpController) payload).getCallback().onError(new UiLaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
            break;
        case 6:
            ChannelTask task = (ChannelTask) payload;
            task.execute();
            break;
        case 7:
            DrawCallbackRunner runner = (DrawCallbackRunner) payload;
            // The callback runs at most once; clearing it after the run makes a second dispatch do
            // nothing.
            if (runner.currentRunnable != null) {
                runner.currentRunnable.run();
                runner.currentRunnable = null;
            }
            break;

        case 8:
            PendingTask.dispatch((PendingTask) payload);
            break;
        case 9:
            EmojiFontLoader loader = (EmojiFontLoader) payload;
            // A null callback means there is no one to deliver the result to, so the font is not
            // fetched at all.
            synchronized (loader.lock) {
                if (loader.callback == null) return;
            }
            try {
                FontInfo fontInfo = loader.fetchFont();
                if (fontInfo.resultCode == 2) {
                    synchronized (loader.lock) {

                    }
                }
                // Any nonzero result code is thrown and then caught below, so it reaches the
                // callback through onFailed.
                if (fontInfo.resultCode != 0) {
                    throw new RuntimeException("fetchFonts result is not OK. (" + fontInfo.resultCode + ")");
                }
                MessageChannel metadata = null;
                try {
                    int traceLevel = Tracing.level;
                    // This outer trace section is closed exactly once: in the catch block on
                    // failure, or after the try on success.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    FontInfo[] fontInfos = new FontInfo[]{fontInfo};
                    Trace.beginSection(FontFiles.sectionName("TypefaceCompat.createFromFontInfo"));
                    Typeface typeface;
                    try {
                        typeface = TypefaceFactory.impl.p(loader.context, fontInfos, 0);
                    } finally {
                        Trace.endSection();
                    }
                    MappedByteBuffer buffer = FontFiles.mapFile(loader.context, fontInfo.uri);
                    // A missing mapped file or a missing typeface is treated as a failure, the
                    // same as a bad result code.
                    if (buffer == null || typeface == null) {
                        throw new RuntimeException("Unable to open file.");
                    }
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        metadata = new MessageChannel(typeface, emoji.MetadataListReader.read(buffer));
                    } finally {
                        Trace.endSection();
                    }
                } catch (Throwable error) {
                    Trace.endSection();
                    throw error;
                }
                Trace.endSection();
                // The callback is read again under the lock because it may have changed since the
                // early check.
                synchronized (loader.lock) {
                    final LoadCallback loadCallback = loader.callback;

                    if (loadCallback != null)
                        loadCallback.onLoaded(metadata);

                }
                loader.cleanUp();
            } catch (Throwable failure) {
                synchronized (loader.lock) {
                    LoadCallback failureCallback = loader.callback;
                    if (failureCallback != null) {
                        failureCallback.onFailed(failure);
                    }
                }
                loader.cleanUp();
            }
            break;
        case 10:
            ((PlatformViewsController) payload).finishFrame(false);
            break;

        case 11:
            AnrProfilingIntegration.a((AnrProfilingIntegration) payload);
            break;
        case 12:
            AssetsModulesLoader.a((AssetsModulesLoader) payload);
            break;
        case 13:
            ReplayIntegration.b((ReplayIntegration) payload);
            break;
        case 14:
            RootViewsSpy.Companion.a(((RootViewsSpy) payload));
            break;

        case 15:
            PixelCopyStrategy.d((PixelCopyStrategy) payload);
            break;
        case 16:
            LoggerBatchProcessor.a((LoggerBatchProcessor) payload);
            break;
        case 17:
            MetricsBatchProcessor.a((MetricsBatchProcessor) payload);
            break;
        case 18:
            TaskBuffer taskBuffer = (TaskBuffer) payload;
            ArrayList pendingTasks = taskBuffer.pendingTasks;
            // Tasks run from the head in order, and each is removed only after it returns. A task
            // that throws therefore stays at the head, and a non-null blocker stops the drain with
            // the rest still pending.
            while (!pendingTasks.isEmpty()) {
                if (taskBuffer.blocker != null) return;
                ((BufferedTask) pendingTasks.get(0)).action.run();
                pendingTasks.remove(0);
            }
            break;

        case 19:
            OperationRunner operationRunner = (OperationRunner) payload;
            operationRunner.execute(operation);
            break;
        case 20:
            SerialExecutor serial = (SerialExecutor) payload;
            Executor executor = serial.executor;
            ConcurrentLinkedQueue queue = serial.queue;
            AtomicBoolean running = serial.running;
            // Only one dispatcher drains at a time; one that loses the compare-and-set returns
            // without running anything.
            boolean acquired = running.compareAndSet(false, true);
            if (acquired) {
                try {
                    // Each pass runs at most one queued task, so a long queue is spread across
                    // separate executor submissions.
                    Runnable poll = (Runnable) queue.poll();
                    if (poll != null) {
                        poll.run();
                    }
                } finally {
                    // The flag is cleared in finally so that a task that throws cannot leave the
                    // queue stuck. If more tasks remain, a new dispatcher is submitted to run the
                    // next one.
                    running.set(false);
                    if (!queue.isEmpty())
                        executor.execute(new RunnableDispatcher(20, serial));
                }
            }
            break;
        case 21:
            EngineHolder holder = (EngineHolder) payload;
            FlutterLoader state = (FlutterLoader) holder.state;
            state.flutterJNI.prefetchDefaultFontManager();
            break;
        case 22:
            // The event string is forwarded only when a sink is attached; otherwise it is dropped.
            String event = (String) payload;
            EventChannel.EventSink emitter = EventSinkHandler.eventSink;
            if (emitter != null) {
                emitter.success(event);
            }
            break;
        default:
            // Every type above 22 lands here and reports the tunnel state's ordinal, again only
            // when a sink is attached.
            final TunnelState tunnelState = (TunnelState) payload;
            EventChannel.EventSink sink = EventSinkHandler.eventSink;

            if (sink != null)
                sink.success((tunnelState).ordinal());
        }
    }

}
