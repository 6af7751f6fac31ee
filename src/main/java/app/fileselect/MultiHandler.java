/*
 * Adapts one object to many callback interfaces: each method casts `target` to the type it needs,
 * and `kind` picks the branch where one method serves several roles (`onMethodCall`,
 * `checkSessionTimeout`, the constructors). The groups are forwarding to a Dart messenger, routing
 * fragment intent-sender results, answering stylus-handwriting channel calls, file-selector
 * helpers (launching an activity for a result, reading a picked file, setting MIME types) and
 * measurement session handling, where `checkSessionTimeout` and `handleSessionTick` both lead into
 * `startNewSession`. Several methods count down a shared latch. A caller must pair each kind with
 * a target of the matching type, or the casts throw ClassCastException.
 */
package app.fileselect;

import bridge.ChannelReply;

import codecs.CodecHolder;

import analytics.AppScope;
import analytics.AppMeasurement;
import analytics.FlagRegistry;
import analytics.Logger;
import analytics.ServiceHolder;
import analytics.SessionState;

import tasks.Callback;
import tasks.Consumer;
import tasks.Listener;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.dexterous.flutterlocalnotifications.PermissionRequestListener;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.Ng;
import com.google.android.gms.internal.ads.ab;
import com.google.android.gms.internal.ads.gh;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import fileselector.FileError;
import fileselector.FileInfo;
import fileselector.FileUtils;
import fileselector.ResultListener;

import fragments.IntentSenderRequest;
import fragments.FragmentManager;
import fragments.Fragment;

import components.ActivityComponent;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

// The behaviour of several members depends on kind; target holds the object that kind works on.
public final class MultiHandler implements ChannelReply, MethodChannel.MethodCallHandler, gh, results.ResultHandler, Callback, Listener, Consumer, PermissionRequestListener, requests.MessageRequestHandler, io.flutter.plugin.editing.a_2, fileselector.ResultRequestHandler, activityresult.EventHandler, ActivityComponent, BinaryMessenger {
    /**
     * Volatile, so a reference written by one thread is seen by readers on other threads.
     */
    public static volatile MultiHandler sInstance;
    /**
     * Branch selector; the values this class tests are 2, 5, 7, 9, 11, 14 and 17.
     */
    public final int kind;
    /**
     * Not final, and its runtime type depends on the kind and constructor used.
     */
    public Object target;

    /**
     * Generic constructor: the caller supplies both the kind and a target whose type fits the
     * methods that will be called.
     */
    public MultiHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Registers the handler with no reply object; the task-queue setMessageHandler passes one through.
     */
    @Override
    public final void setMessageHandler(String str, BinaryMessenger.BinaryMessageHandler handler) {
        ((DartMessenger) this.target).setMessageHandler(str, handler, null);
    }

    /**
     * Receives an intent-sender result and hands it to the fragment that launched the request.
     */
    @Override
    public final void onActivityResult(Object obj) {
        activityresult.ActivityResult activityResult = (activityresult.ActivityResult) obj;
        FragmentManager fragmentManager = (FragmentManager) this.target;
        // pollFirst removes the oldest pending request, so results are paired with requests in
        // launch order; a result that arrives with an empty queue is logged and dropped.
        IntentSenderRequest request = (IntentSenderRequest) fragmentManager.pendingIntentSenders.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String str = request.fragmentWho;
        int i = request.requestCode;
        // The fragment is looked up by its who string and may have been removed since the launch,
        // in which case the result is only logged.
        Fragment findFragment = fragmentManager.fragmentStore.findFragment(str);
        if (findFragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str);
        } else {
            // The stored request code is passed with the result code and data, so the fragment can
            // tell its own requests apart.
            findFragment.onActivityResult(i, activityResult.resultCode, activityResult.data);
        }
    }

    /**
     * Passes the request straight to the stored Kotlin function and returns whatever it yields,
     * unchanged.
     */
    @Override
    public final Object handleRequest(requests.MessageRequest request) {
        return ((kotlin.jvm.functions.Function1) this.target).invoke(request);
    }

    /**
     * Fire-and-forget form: a null reply means no answer callback is run.
     */
    @Override
    public final void send(String str, ByteBuffer byteBuffer) {
        ((DartMessenger) this.target).send(str, byteBuffer, null);
    }

    /**
     * The task queue itself is created by the Dart messenger; this only forwards the options.
     */
    @Override
    public final BinaryMessenger.TaskQueue makeBackgroundTaskQueue(JSONMethodCodec options) {
        return ((DartMessenger) this.target).makeBackgroundTaskQueue(options);
    }

    /**
     * Completes the stored result with a permissionRequestInProgress error carrying no details, so
     * the Dart caller learns its request was rejected.
     */
    @Override
    public final void h() {
        ((MethodChannel.Result) this.target).error("permissionRequestInProgress", "Another permission request is already in progress", null);
    }

    /**
     * Full form; the two-argument overload funnels into the same messenger call with a null queue.
     */
    @Override
    public final void setMessageHandler(String str, BinaryMessenger.BinaryMessageHandler handler, BinaryMessenger.TaskQueue taskQueue) {
        ((DartMessenger) this.target).setMessageHandler(str, handler, taskQueue);
    }

    /**
     * All four arguments are ignored, and a null overlay field makes the call a no-op.
     */
    @Override
    public final void k(String str, int i, String str2, boolean flag) {
        Ng adOverlay = ((zzm) this.target).I;
        if (adOverlay != null) {
            adOverlay.y0();
        }
    }

    /**
     * Fetches the key from the codec holder with a null second argument; the algorithm and padding
     * exceptions propagate to the caller.
     */
    @Override
    public final Object loadKey(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((CodecHolder) this.target).getKey(str, null);
    }

    /**
     * Counts down on failure too, so a thread waiting on the latch is released whether or not the
     * work succeeded; the exception is discarded.
     */
    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void send(String str, ByteBuffer byteBuffer, BinaryMessenger.BinaryReply reply) {
        ((DartMessenger) this.target).send(str, byteBuffer, reply);
    }

    /**
     * Replies with the flag boxed as a Boolean.
     */
    @Override
    public final void n(boolean enabled) {
        ((MethodChannel.Result) this.target).success(Boolean.valueOf(enabled));
    }

    /**
     * The default branch serves the Scribe channel, and it replies only when the holder's owner
     * pair is non-null; otherwise the call returns without touching result.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (this.kind) {
            case 2:
                ((CodecHolder) this.target).getClass();
                return;
            default:
                input.InputConnectionHolder scribeHolder = (input.InputConnectionHolder) this.target;
                if (((app.core.TaggedHolder) scribeHolder.owner) != null) {
                    String str = call.method;
                    str.getClass();
                    boolean z = true;
                    switch (str) {
                        // This needs API 33. An IllegalStateException from the input method
                        // manager becomes an "error" reply carrying its message.
                        case "Scribe.startStylusHandwriting":
                            if (Build.VERSION.SDK_INT < 33) {
                                result.error("error", "Requires API level 33 or higher.", null);
                                return;
                            }
                            try {
                                app.core.TaggedHolder tagged = (app.core.TaggedHolder) scribeHolder.owner;
                                ((InputMethodManager) tagged.first).startStylusHandwriting((View) tagged.second);
                                result.success(null);
                                return;
                            } catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                                return;
                            }
                        // Unlike isStylusHandwritingAvailable, this never errors on old platforms.
                        // On API 33 it answers false, and on 34 or higher it answers what the
                        // manager reports.
                        case "Scribe.isFeatureAvailable":
                            try {
                                app.core.TaggedHolder tagged = (app.core.TaggedHolder) scribeHolder.owner;
                                if (Build.VERSION.SDK_INT >= 34) {
                                    if (!((InputMethodManager) tagged.first).isStylusHandwritingAvailable()) {
                                        z = false;
                                    }
                                } else {
                                    tagged.getClass();
                                    z = false;
                                }
                                Boolean valueOf = Boolean.valueOf(z);
                                result.success(valueOf);
                                return;
                            } catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                                return;
                            }
                        // Below API 34 this replies with an error rather than false.
                        case "Scribe.isStylusHandwritingAvailable":
                            if (Build.VERSION.SDK_INT < 34) {
                                result.error("error", "Requires API level 34 or higher.", null);
                                return;
                            }
                            try {
                                Boolean valueOf2 = Boolean.valueOf(((InputMethodManager) ((app.core.TaggedHolder) scribeHolder.owner).first).isStylusHandwritingAvailable());
                                result.success(valueOf2);
                                return;
                            } catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                                return;
                            }
                        default:
                            // Method names other than the three above get notImplemented, which
                            // Flutter reports to Dart as a missing plugin implementation.
                            result.notImplemented();
                            return;
                    }
                }
                return;
        }
    }

    /**
     * The relay is registered before the activity is started, so a result carrying request code i
     * is caught by the listener. A null binding throws before anything is launched.
     */
    public final void startActivityForResultWithCallback(Intent intent, int i, ResultListener listener) throws Exception {
        ActivityPluginBinding provider = (ActivityPluginBinding) this.target;
        if (provider == null) {
            throw new Exception("No activity is available.");
        } else {
            provider.addActivityResultListener(new fileselector.ResultRelay(this, i, listener));
            provider.getActivity().startActivityForResult(intent, i);
        }
    }

    /**
     * Builds a FileInfo for a picked URI. The display name and size come from the resolver, the
     * bytes are read into a buffer of exactly that size, and a path is resolved last. It returns
     * null when no activity is bound, the size is unknown or the read fails.
     */
    public final FileInfo loadPickedFileInfo(Uri uri) {
        ActivityPluginBinding provider = (ActivityPluginBinding) this.target;
        FileError fileError = null;
        String path = null;
        if (provider == null) {
            Log.d("FileSelectorApiImpl", "Activity is not available.");
            return null;
        }
        ContentResolver contentResolver = provider.getActivity().getContentResolver();
        // Null projection and selection ask the provider for all columns of the URI.
        Cursor query = contentResolver.query(uri, null, null, null, null, null);
        String str = null;
        Integer num = null;
        if (query != null) {
            try {
                // Only the first row is read; an empty cursor leaves both name and size null.
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("_display_name");
                    // A missing display-name column leaves the name null without failing.
                    if (columnIndex >= 0) {
                        str = query.getString(columnIndex);
                    }
                    int columnIndex2 = query.getColumnIndex("_size");
                    if (!query.isNull(columnIndex2)) {
                        num = Integer.valueOf(query.getInt(columnIndex2));
                    }
                }
            } catch (Throwable e) {
                try {
                    query.close();
                } catch (Throwable e1) {
                    e.addSuppressed(e1);
                }
                throw e;
            }
        }
        if (query != null) {
            query.close();
        }
        // Without a size there is no buffer length, so a provider that reports a null _size yields
        // no FileInfo at all.
        if (num == null) {
            return null;
        }
        byte[] bArr = new byte[num.intValue()];
        try (InputStream stream = contentResolver.openInputStream(uri)) {
            // readFully demands exactly num bytes. If the size says 100 but the stream ends after
            // 80, it throws EOFException, an IOException, and the method returns null.
            new DataInputStream(stream).readFully(bArr);
        } catch (IOException e) {
            Log.w("FileSelectorApiImpl", e.getMessage() == null ? "" : e.getMessage());
            return null;
        }
        try {
            path = FileUtils.getPathFromUri(provider.getActivity(), uri);
        } catch (IOException | SecurityException unused) {
            // The path stays null.
        } catch (IllegalArgumentException e) {
            fileError = new FileError(fileselector.ErrorCode.ILLEGAL_ARGUMENT_EXCEPTION, e.getMessage() == null ? "" : e.getMessage());
            // An illegal argument is reported as a FileError, and the path is set to a fixed
            // marker string instead of null.
            path = "FILE_SELECTOR_EXCEPTION";
        }
        // The MIME type comes from the resolver and may be null; the size is the one reported by
        // the provider.
        return new FileInfo(path, contentResolver.getType(uri), str, num.intValue(), bArr, fileError);
    }

    /**
     * Same latch as onFailure; with the kind-14 latch of count 1, whichever signal arrives first
     * releases waiters, and later count-downs have no further effect.
     */
    @Override
    public final void onSignal() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onSignalComplete(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Kind 11 passes null to the view's delegate and logs a RemoteException. Other kinds check
     * whether the session has expired: if so, they set the start flag and start a session at once,
     * but only while the process is in the foreground.
     */
    public final void checkSessionTimeout() {
        switch (this.kind) {
            case 11:
                ab delegate = ((NativeAdView) this.target).y;
                if (delegate != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        delegate.K4(null);
                    } catch (RemoteException e) {
                        adlog.AdLogger.warn("Unable to call setMediaContent on delegate", e);
                    }
                }
                return;
            default:
                AppScope scope = (AppScope) this.target;
                scope.start();
                AppMeasurement appMeasurement = (AppMeasurement) scope.measurement;
                AppMeasurement.ensureSession(appMeasurement.session);
                if (appMeasurement.session.isSessionExpired(System.currentTimeMillis())) {
                    AppMeasurement.ensureSession(appMeasurement.session);
                    appMeasurement.session.sessionStart.set(true);
                    // getMyMemoryState fills this freshly created info object for the calling
                    // process.
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                    ActivityManager.getMyMemoryState(runningAppProcessInfo);
                    // In the background, sessionStart stays true, so the next handleSessionTick
                    // starts the session instead.
                    if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Logger logger = appMeasurement.logger;
                        AppMeasurement.ensureLogger(logger);
                        logger.log.info("Detected application was in foreground");
                        long currentTimeMillis = System.currentTimeMillis();
                        // The second argument is the elapsed-realtime clock only when that flag is
                        // on, and 0 otherwise.
                        startNewSession(currentTimeMillis, appMeasurement.config.getBooleanValue(null, FlagRegistry.SESSION_ELAPSED_REALTIME) ? SystemClock.elapsedRealtime() : 0);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * j is a wall-clock time in milliseconds and j2 is passed through to startNewSession
     * unchanged. The expiry check runs before lastTime is overwritten with j. A start flag left
     * set by an earlier background checkSessionTimeout is acted on here as well.
     */
    public final void handleSessionTick(long j, long j2) {
        AppScope scope = (AppScope) this.target;
        scope.start();
        scope.stop();
        AppMeasurement appMeasurement = (AppMeasurement) scope.measurement;
        SessionState session = appMeasurement.session;
        AppMeasurement.ensureSession(session);
        if (session.isSessionExpired(j)) {
            AppMeasurement.ensureSession(session);
            session.sessionStart.set(true);
            // On expiry the tracker is started in addition to setting the flag, and the session
            // itself is opened just below.
            appMeasurement.getSessionTracker().start();
        }
        AppMeasurement.ensureSession(session);
        session.lastTime.set(j);
        if (session.sessionStart.get()) {
            startNewSession(j, j2);
        }
    }

    /**
     * Opens a session at time j and logs its events, clearing sessionStart only after logging.
     */
    public final void startNewSession(long j, long j2) {
        AppScope scope = (AppScope) this.target;
        scope.start();
        AppMeasurement appMeasurement = (AppMeasurement) scope.measurement;
        // While collection is disabled nothing is logged, and sessionStart keeps its value for a later
        // attempt.
        if (appMeasurement.isDataCollectionEnabled()) {
            SessionState session = appMeasurement.session;
            AppMeasurement.ensureSession(session);
            session.lastTime.set(j);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger logger = appMeasurement.logger;
            AppMeasurement.ensureLogger(logger);
            logger.log.logValue(elapsedRealtime, "Session started, time");
            // The session id is j in whole seconds: j = 12345678 ms gives 12345.
            long j3 = j / 1000;
            Long valueOf = Long.valueOf(j3);
            ServiceHolder services = appMeasurement.services;
            AppMeasurement.ensureService(services);
            // The id is logged under _sid before the _s event, which carries the same id in its
            // bundle.
            services.logEvent(j, valueOf, "auto", "_sid");
            AppMeasurement.ensureSession(session);
            session.sessionId.set(j3);
            // The flag is cleared only here, so the next tick does not open a second session.
            session.sessionStart.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", j3);
            AppMeasurement.ensureService(services);
            services.logEventBundle(j, j2, bundle, "auto", "_s");
            // TextUtils.isEmpty treats null as empty, so _ssr is logged only for a non-empty
            // referrer.
            String str = session.referrer.getReferrer();
            if (!TextUtils.isEmpty(str)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", str);
                AppMeasurement.ensureService(services);
                services.logEventBundle(j, j2, bundle2, "auto", "_ssr");
            }
        }
    }

    // Sets the given MIME types together with those of the given extensions on the intent.
    public static void setIntentMimeTypes(Intent intent, fileselector.SelectorParams params) {
        List list;
        HashSet hashSet = new HashSet();
        hashSet.addAll(params.mimeTypes);
        List r = params.extensions;
        if (r.isEmpty()) {
            list = Collections.EMPTY_LIST;
        } else {
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            HashSet hashSet2 = new HashSet();
            Iterator it = r.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(str);
                // An extension with no known mapping is logged and skipped instead of failing the
                // whole request.
                if (mimeTypeFromExtension != null) {
                    hashSet2.add(mimeTypeFromExtension);
                } else {
                    Log.w("FileSelectorApiImpl", "Extension not supported: " + str);
                }
            }
            list = new ArrayList(hashSet2);
        }
        hashSet.addAll(list);
        if (hashSet.isEmpty()) {
            intent.setType("*/*");
        } else if (hashSet.size() == 1) {
            intent.setType((String) hashSet.iterator().next());
        } else {
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", (String[]) hashSet.toArray(new String[0]));
        }
    }

    /**
     * Kind 5 builds a JSON message channel on flutter/system. Any other kind builds a JSON method
     * channel on flutter/navigation and installs a fresh codec holder as its call handler.
     */
    public MultiHandler(DartExecutor holder, int i) {
        this.kind = i;
        switch (i) {
            case 5:
                this.target = new BasicMessageChannel(holder, "flutter/system", JSONMessageCodec.INSTANCE, null, 3);
                return;
            default:
                CodecHolder codecHolder = new CodecHolder(12);
                MethodChannel methodChannel = new MethodChannel(holder, "flutter/navigation", JSONMethodCodec.INSTANCE, null);
                this.target = methodChannel;
                methodChannel.setMethodCallHandler(codecHolder);
                return;
        }
    }

    /**
     * Kind 7 leaves target null, kind 9 gets a concurrent map and kind 14 a latch of count 1 for
     * the signal methods. Any other kind gets a HashSet.
     */
    public MultiHandler(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                return;
            case 9:
                this.target = new ConcurrentHashMap();
                new AtomicInteger(0);
                return;
            case 14:
                this.target = new CountDownLatch(1);
                return;
            default:
                this.target = new HashSet();
                return;
        }
    }

    /**
     * The kind is fixed at 17, and the target holds the flag in an AtomicBoolean.
     */
    public MultiHandler(boolean z) {
        this.kind = 17;
        this.target = new AtomicBoolean(z);
    }
}
