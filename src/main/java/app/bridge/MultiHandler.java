/*
 * Bundles many unrelated callback and helper roles into one class. The int kind picks a role, and
 * delegate holds the object that role works on, so each method casts delegate to the type it
 * needs. A method called on an instance whose delegate has a different type fails at that cast
 * with ClassCastException. Constructors set kind and delegate once: typed constructors fix the
 * kind themselves (0, 7, 22, 24, and 16 through ofText), while the int-only one creates a state
 * flow, an atomic flag or a scope stack. onMethodCall is the only method that switches on kind;
 * the others rely on the caller picking an instance of the matching role.
 */
package app.bridge;

import shared.SharedHolder;

import requests.RemoteRequest;

import ads.AdapterInitStatus;
import ads.AdsInitializer;

import support.SupportHolder;

import remote.ParcelHelper;
import remote.RemoteClient;
import remote.RemoteServiceProxy;

import analytics.AppMeasurement;
import analytics.FlagRegistry;
import analytics.ConsentSettings;
import analytics.ConsentStatus;
import analytics.ErrorEventLogger;
import analytics.ExecutorQueue;
import analytics.LongPreference;
import analytics.MeasurementPrefs;
import analytics.ServiceHolder;

import tasks.Task;
import tasks.TaskContinuation;
import tasks.TaskSource;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.PointerIcon;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.dexterous.flutterlocalnotifications.PermissionRequestListener;
import com.google.android.gms.ads.nonagon.signalgeneration.zzap;
import com.google.android.gms.internal.ads.HC;
import com.google.android.gms.internal.ads.tC;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.common.util.concurrent.ListenableFuture;

import state.IdleState;
import state.ProgressState;
import state.ReplaceableState;
import state.TerminalState;
import state.UiState;

import events.ErrorCallback;
import events.ErrorInfo;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import fragments.FragmentManager;
import fragments.IntentSenderRequest;

import widget.AppEditText;

import tasks.Acceptor;

import clients.BaseClient;

import embedding.HostView;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import apps.InstantApps;

import callbacks.ClientApi;
import callbacks.ResultCallbackBinder;

import startup.InitializerSource;

import results.PermissionResultCallback;

import mouse.CursorView;

import processtext.ProcessTextHandler;

import plugins.PluginHolder;

import storage.StorageError;

import common.Util;

import kotlin.jvm.functions.Function1;

import failures.Failure;

import outcomes.Outcome;

import api.ApiFailure;

import text.EditTextHelper;

import app.core.TaggedHolder;

import emoji.EmojiKeyListener;
import emoji.InitCallback;
import emoji.TextViewHelper;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.editing.SpellCheckPlugin;
import io.flutter.view.AccessibilityBridge;

import registry.EmojiRegistry;

public final class MultiHandler implements credentials.ResultListener, BasicMessageChannel.MessageHandler, MethodChannel.MethodCallHandler, Acceptor, InitializerSource, TaskContinuation, ErrorCallback, tC, ErrorEventLogger, PermissionRequestListener, PermissionResultCallback {

    /**
     * Holds the most recently built AppMeasurementSdk-backed instance; each such construction
     * overwrites it, and volatile lets other threads see the latest assignment without locking.
     */
    public static volatile MultiHandler sharedInstance;
    // selects which role this instance plays
    public final int kind;
    /**
     * Its type depends on kind, for example a MutableStateFlow for 20, an AtomicBoolean for 25, or a
     * scope stack for the int-only constructor's default.
     */
    public final Object delegate;

    public MultiHandler(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Stores the request that accept later writes into the Binder transaction.
     */
    public MultiHandler(ClientApi api, RemoteRequest request) {
        this.kind = 7;
        this.delegate = request;
    }

    /**
     * kind 20 starts from IdleState, so currentState and updateState always have a value to read;
     * kind 25 starts with a false flag; every other kind gets an empty stack read by peekScope,
     * expectScope and verifyScopeClosed.
     */
    public MultiHandler(int i) {
        this.kind = i;
        switch (i) {
            case 20:
                this.delegate = StateFlowKt.MutableStateFlow(IdleState.INSTANCE);
                return;
            case 25:
                this.delegate = new AtomicBoolean(false);
                return;
            default:
                // stack of open scopes
                this.delegate = new ArrayDeque<>(16);
                return;
        }
    }

    public MultiHandler(AppMeasurementSdk appMeasurementSdk) {
        this.kind = 0;
        // A null SDK throws here, before sharedInstance is assigned, so a half-built instance is
        // never published.
        Objects.requireNonNull(appMeasurementSdk);
        this.delegate = appMeasurementSdk;
        new ConcurrentHashMap();
        // This is the analytics connector, read by the data-collection event handler.
        sharedInstance = this;
    }

    /**
     * kind 24 wraps the EditText in the EditTextHelper that wrapKeyListener and setCompatEnabled
     * read.
     */
    public MultiHandler(AppEditText editText) {
        this.kind = 24;
        this.delegate = new EditTextHelper(editText);
    }

    public MultiHandler(TextView textView) {
        this.kind = 22;
        this.delegate = new TextViewHelper(textView);
    }

    public static MultiHandler ofText(String str) {
        // Only a string of exactly one character is decoded by ConsentSettings.fromChar; null,
        // empty or longer input gives UNINITIALIZED, e.g. "12" gives UNINITIALIZED. The result
        // becomes the delegate of a kind-16 instance.
        return new MultiHandler(16, (!TextUtils.isEmpty(str) && str.length() <= 1 ? ConsentSettings.fromChar(str.charAt(0)) : ConsentStatus.UNINITIALIZED));
    }

    @Override
    public final ListenableFuture a_5() {
        zzap generator = (zzap) this.delegate;
        try {
            return (ListenableFuture) generator.H6(generator.y, null, "BANNER", null, null, new Bundle()).b.c();
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the call chain above is caught and handed to
            // HC.h, whose return value is returned in place of the future.
            return HC.h(e);
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            BaseClient client = (RemoteClient) obj;
            TaskSource source = (TaskSource) obj2;
            ResultCallbackBinder callback = new ResultCallbackBinder(source);
            RemoteServiceProxy proxy = (RemoteServiceProxy) client.getService();
            RemoteRequest request = (RemoteRequest) this.delegate;
            Parcel data = Parcel.obtain();
            // The interface token goes first so the receiving stub can check the descriptor before
            // reading anything else.
            data.writeInterfaceToken(proxy.descriptor);
            ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
            data.writeStrongBinder(callback);
            // The 1 marks that a non-null parcelable follows, the usual AIDL layout the receiving
            // side reads before the request fields.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            Parcel reply = Parcel.obtain();
            try {
                // Flags 0 make this a blocking call; readException then rethrows any exception the
                // remote side wrote into the reply.
                proxy.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves through sneakyThrow unchanged, so callers see
            // the original exception rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps a Flutter cursor name to an Android system pointer icon and applies it to the
     * CursorView held in the SharedHolder delegate.
     */
    public final void setSystemCursor(String str) {
        CursorView view = (CursorView) ((SharedHolder) this.delegate).value;
        // The name-to-id table is built on the first call and cached in the static
        // SharedHolder.cursorIds for later calls. Several names share one id, e.g. "allScroll" and
        // "move" both give 1013.
        if (SharedHolder.cursorIds == null) {
            HashMap<String, Integer> map = new HashMap<>(0);
            map.put("alias", 1010);
            map.put("allScroll", 1013);
            map.put("basic", 1000);
            map.put("cell", 1006);
            map.put("click", 1002);
            map.put("contextMenu", 1001);
            map.put("copy", 1011);
            map.put("forbidden", 1012);
            map.put("grab", 1020);
            map.put("grabbing", 1021);
            map.put("help", 1003);
            map.put("move", 1013);
            map.put("none", 0);
            map.put("noDrop", 1012);
            map.put("precise", 1007);
            map.put("text", 1008);
            map.put("resizeColumn", 1014);
            map.put("resizeDown", 1015);
            map.put("resizeDownLeft", 1016);
            map.put("resizeDownRight", 1017);
            map.put("resizeLeft", 1014);
            map.put("resizeLeftRight", 1014);
            map.put("resizeRight", 1014);
            map.put("resizeRow", 1015);
            map.put("resizeUp", 1015);
            map.put("resizeUpDown", 1015);
            map.put("resizeUpLeft", 1017);
            map.put("resizeUpRight", 1016);
            map.put("resizeUpLeftDownRight", 1017);
            map.put("resizeUpRightDownLeft", 1016);
            map.put("verticalText", 1009);
            map.put("wait", 1004);
            map.put("zoomIn", 1018);
            map.put("zoomOut", 1019);
            SharedHolder.cursorIds = map;
        }
        // Unknown or null names fall back to 1000, the same id as "basic".
        int cursorId = (Integer) SharedHolder.cursorIds.getOrDefault(str, 1000);
        // The view is cast to HostView to read its Context, so the held CursorView must also be a
        // HostView.
        view.setPointerIcon(PointerIcon.getSystemIcon(((HostView) view).getContext(), cursorId));
    }

    @Override 
    public void logErrorEvent(String str, Bundle bundle, String str2) {
        ServiceHolder serviceHolder = (ServiceHolder) this.delegate;
        if (!TextUtils.isEmpty(str)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        serviceHolder.logEvent("auto", bundle, "_err");
    }

    @Override 
    public void onRequestPermissionsResult(Object obj) {
        Map map = (Map) obj;
        FragmentManager host = (FragmentManager) this.delegate;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] grantResults = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            grantResults[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        // Takes the first pending request; null means none was recorded, and that case is only
        // logged.
        IntentSenderRequest request = host.pendingIntentSenders.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String str = request.fragmentWho;
        // A request whose fragment can no longer be found is only logged; the method ends here in
        // both cases.
        if (host.fragmentStore.findFragment(str) == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
        }
    }

    @Override 
    public void onMessage(Object obj, final BasicMessageChannel.Reply responder) {
        SupportHolder holder = (SupportHolder) this.delegate;
        // With no bridge delegate attached, the message is dropped, but a null reply is still sent
        // so the sender is not left waiting.
        if ((io.flutter.view.d_2) holder.bridgeDelegate == null) {
            responder.reply(null);
            return;
        }
        HashMap hashMap = (HashMap) obj;
        String str = (String) hashMap.get("type");
        HashMap hashMap2 = (HashMap) hashMap.get("data");
        // A message without "type" throws NullPointerException here, before any reply is sent.
        str.hashCode();
        switch (str) {
            case "tooltip": {
                String message = (String) hashMap2.get("message");
                if (message != null) {
                    AccessibilityBridge target = ((io.flutter.view.d_2) holder.bridgeDelegate).a;
                    // the event is only sent below API 28
                    if (Build.VERSION.SDK_INT >= 28) {
                        break;
                    }
                    // Event type 32 is obtained for virtual node 0 and carries the tooltip text.
                    AccessibilityEvent event = target.obtainAccessibilityEvent(0, 32);
                    event.getText().add(message);
                    target.sendAccessibilityEvent(event);
                }
                break;
            }
            case "announce": {
                String message = (String) hashMap2.get("message");
                if (message != null) {
                    io.flutter.view.d_2 bridgeDelegate = (io.flutter.view.d_2) holder.bridgeDelegate;
                    // From API 36 a warning is logged first, but the announcement is still made.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w("AccessibilityBridge",
                                "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)");
                    }
                    bridgeDelegate.a.rootAccessibilityView.announceForAccessibility(message);
                }
                break;
            }
            case "tap": {
                // nodeId is read from the top-level message, not from "data"; a missing id sends
                // nothing. focus and longPress follow the same pattern with event 8 and event 2.
                Integer nodeId = (Integer) hashMap.get("nodeId");
                if (nodeId != null) {
                    ((io.flutter.view.d_2) holder.bridgeDelegate).a.sendAccessibilityEvent(nodeId.intValue(), 1);
                }
                break;
            }
            case "focus": {
                Integer nodeId = (Integer) hashMap.get("nodeId");
                if (nodeId != null) {
                    ((io.flutter.view.d_2) holder.bridgeDelegate).a.sendAccessibilityEvent(nodeId.intValue(), 8);
                }
                break;
            }
            case "longPress": {
                Integer nodeId = (Integer) hashMap.get("nodeId");
                if (nodeId != null) {
                    ((io.flutter.view.d_2) holder.bridgeDelegate).a.sendAccessibilityEvent(nodeId.intValue(), 2);
                }
                break;
            }
            default:
                break;
        }
        // Unknown types fall through to here and still get the null reply.
        responder.reply(null);
    }

    @Override
    public final Object handleAppSetIdResult(Task task) {
        SharedHolder holder = (SharedHolder) this.delegate;
        if (!task.isSuccessful() && !task.canceled) {
            Exception exception = task.getException();
            if (exception instanceof ApiFailure) {
                int code = ((ApiFailure) exception).status.code;
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        return tasks.Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    }
                    if (code == 15) {
                        return tasks.Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                    }
                } else {
                    task = ((SupportHolder) holder.extra).fetch();
                }
            }
        }
        return task;
    }

    /**
     * Forwards the numeric code as the error code string, e.g. code 5 becomes "5", together with
     * the message and no details.
     */
    @Override
    public final void onEvent(ErrorInfo errorInfo) {
        ((MethodChannel.Result) this.delegate).error(Integer.toString(errorInfo.code), errorInfo.message, null);
    }

    /**
     * The cast throws ClassCastException for anything but a StorageError; its message becomes the
     * detail of a "Clear Failed" Failure passed to Util.fail with the stored callback.
     */
    @Override 
    public void onError(Object obj) {
        Throwable error = (StorageError) obj;
        Util.fail((Function1) this.delegate, new Failure("Clear Failed", error.getMessage()));
    }

    /**
     * Answers the pending Flutter result with a "permissionRequestInProgress" error.
     */
    @Override 
    public void h() {
        ((MethodChannel.Result) this.delegate).error("permissionRequestInProgress", "Another permission request is already in progress", null);
    }

    @Override 
    public Map getInitializers() {
        HashMap hashMap = new HashMap();
        Objects.requireNonNull((AdsInitializer) this.delegate);
        hashMap.put("com.google.android.gms.ads.MobileAds", new AdapterInitStatus());
        return hashMap;
    }

    /**
     * Flags come first and the package name second, the reverse of
     * PackageManager.getApplicationInfo; an unknown package throws NameNotFoundException to the
     * caller.
     */
    public final ApplicationInfo getAppInfo(int i, String str) throws PackageManager.NameNotFoundException {
        return ((Context) this.delegate).getPackageManager().getApplicationInfo(str, i);
    }

    /**
     * Reads the kind-20 state flow without suspending, returning whatever updateState last stored.
     */
    public final UiState currentState() {
        MutableStateFlow mutableState = (MutableStateFlow) this.delegate;
        Object previous = mutableState.getValue();
        // NullSurrogateKt.NULL stands for a stored null and is reported as null.
        if (previous == NullSurrogateKt.NULL) {
            previous = null;
        }
        return (UiState) previous;
    }

    /**
     * Number listeners, existing EmojiKeyListener instances and null are returned as they are; any
     * other listener is wrapped in a new EmojiKeyListener. The getClass call forces a null check,
     * so a null helper throws NullPointerException for any non-number listener.
     */
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        if (!(keyListener instanceof NumberKeyListener)) {
            ((TaggedHolder) ((EditTextHelper) this.delegate).helper).getClass();
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            return new EmojiKeyListener(keyListener);
        }
        return keyListener;
    }

    /**
     * Same argument order as getAppInfo: flags first, then the package name.
     */
    public final PackageInfo getPackageDetails(int i, String str) throws PackageManager.NameNotFoundException {
        return ((Context) this.delegate).getPackageManager().getPackageInfo(str, i);
    }

    /**
     * Delivers the boolean as the successful reply.
     */
    @Override
    public final void n(boolean z) {
        ((MethodChannel.Result) this.delegate).success(z);
    }

    /**
     * A call from this process's own uid asks InstantApps about this context. Otherwise, the
     * caller's package name is looked up, and a uid with no name counts as not an instant app.
     */
    public final boolean isInstantAppCaller() {
        Context context = (Context) this.delegate;
        boolean z = false;
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context);
        }
        String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        if (nameForUid != null) {
            z = context.getPackageManager().isInstantApp(nameForUid);
        }
        return z;
    }

    @Override 
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 3: {
                PluginHolder holder = (PluginHolder) obj;
                if ((MultiHandler) holder.target != null) {
                    String method = call.method;
                    try {
                        // Only "activateSystemCursor" is acted on; any other method name returns
                        // without calling result.
                        if (method.equals("activateSystemCursor")) {
                            String cursorKind = (String) ((HashMap) call.arguments).get("kind");
                            try {
                                ((MultiHandler) holder.target).setSystemCursor(cursorKind);
                            } catch (Exception e) {
                                // A failure inside setSystemCursor is reported with its own
                                // message and returns before success is sent.
                                result.error("error", "Error when setting cursors: " + e.getMessage(), null);
                                return;
                            }
                            result.success(Boolean.TRUE);
                        }
                    } catch (Exception e2) {
                        // Catches failures while reading the arguments, e.g. a ClassCastException
                        // when call.arguments is not a map.
                        result.error("error", "Unhandled error: " + e2.getMessage(), null);
                    }
                }
                return;
            }
            case 4: {
                SharedHolder holder = (SharedHolder) obj;
                if ((ProcessTextHandler) holder.extra != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    method.getClass();
                    if (!method.equals("ProcessText.processTextAction")) {
                        if (!method.equals("ProcessText.queryTextActions")) {
                            result.notImplemented();
                        } else {
                            try {
                                // The available actions are sent back as the success value.
                                HashMap actions = ((ProcessTextHandler) holder.extra).queryTextActions();
                                result.success(actions);
                            } catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                            }
                        }
                    } else {
                        try {
                            // Arguments arrive as the list [actionId, text, readOnly].
                            // processTextAction receives result and answers it itself. Only
                            // IllegalStateException is turned into an error reply here, so a
                            // malformed list throws to the caller.
                            ArrayList arrayList = (ArrayList) arguments;
                            String actionId = (String) arrayList.get(0);
                            String text = (String) arrayList.get(1);
                            boolean readOnly = (Boolean) arrayList.get(2);
                            ((ProcessTextHandler) holder.extra).processTextAction(actionId, text, readOnly, result);
                        } catch (IllegalStateException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    }
                }
                return;
            }
            default: {
                PluginHolder holder = (PluginHolder) obj;
                if ((SpellCheckPlugin) holder.target != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    method.getClass();
                    if (!method.equals("SpellCheck.initiateSpellCheck")) {
                        result.notImplemented();
                    } else {
                        try {
                            // Arguments are [locale, text]; performSpellCheck receives result and
                            // answers it itself, and only IllegalStateException is mapped to an
                            // error reply here.
                            ArrayList arrayList = (ArrayList) arguments;
                            String locale = (String) arrayList.get(0);
                            String text = (String) arrayList.get(1);
                            ((SpellCheckPlugin) holder.target).performSpellCheck(locale, text, result);
                        } catch (IllegalStateException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Reports success to the stored callback as an Outcome holding Unit, whatever object arrives.
     */
    @Override
    public final void onResult(Object obj) {
        ((Function1) this.delegate).invoke(new Outcome(kotlin.Unit.INSTANCE));
    }

    /**
     * Toggles emoji processing on the EditText's watcher and does nothing when the flag already
     * matches. On a change, any registered init callback is first removed from the shared
     * EmojiRegistry, and enabling then reprocesses the text with the registry's current load
     * state.
     */
    public final void setCompatEnabled(boolean z) {
        emojiedit.EmojiTextWatcher watcher = (emojiedit.EmojiTextWatcher) ((TaggedHolder) ((EditTextHelper) this.delegate).helper).second;
        if (watcher.enabled != z) {
            if (watcher.initCallback != null) {
                EmojiRegistry registry = EmojiRegistry.get();
                InitCallback initCallback = watcher.initCallback;
                java.util.Objects.requireNonNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = registry.lock;
                // The write lock keeps this removal from overlapping other holders of the registry
                // lock that touch the shared callback list.
                lock.writeLock().lock();
                try {
                    registry.callbacks.remove(initCallback);
                } finally {
                    lock.writeLock().unlock();
                }
            }
            watcher.enabled = z;
            if (z) {
                emojiedit.EmojiTextWatcher.update(watcher.editText, EmojiRegistry.get().loadState());
            }
        }
    }

    /**
     * Merges newState into the flow with a compare-and-set loop, so a concurrent write makes the
     * loop re-read and decide again. ReplaceableState and IdleState are always replaced, and a
     * TerminalState is kept. A ProgressState is replaced only by a strictly higher level, e.g.
     * level 2 to 3 replaces but 2 to 2 keeps the old state. A null or any other state throws
     * NoWhenBranchMatchedException.
     */
    public final void updateState(UiState newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        MutableStateFlow mutableState = (MutableStateFlow) this.delegate;
        Object previous;
        Object next;
        // retry until the swap succeeds
        do {
            previous = mutableState.getValue();
            next = NullSurrogateKt.NULL;
            if (previous == next) {
                previous = null;
            }
            UiState current = (UiState) previous;
            if (current instanceof ReplaceableState ? false : !Intrinsics.areEqual(current, IdleState.INSTANCE)) {
                if (!(current instanceof ProgressState)) {
                    if (!(current instanceof TerminalState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else if (newState.level > current.level) {
                    current = newState;
                }
            } else {
                current = newState;
            }
            // A null on either side is stored as the NullSurrogateKt.NULL sentinel, matching how the state
            // was read.
            if (previous == null) {
                previous = next;
            }
            if (current != null) {
                next = current;
            }
        } while (!mutableState.compareAndSet(previous, next));
    }

    /**
     * Throws while any scope is still open, naming the stack size and the innermost scope; an
     * empty stack passes.
     */
    public final void verifyScopeClosed() throws IOException {
        ArrayDeque arrayDeque = (ArrayDeque) this.delegate;
        if (!arrayDeque.isEmpty()) {
            throw new IOException("data item not completed, stackSize: " + arrayDeque.size() + " scope: " + peekScope());
        }
    }

    /**
     * Buffers the screen as a path-plus-query string together with its time in prefs. It must run
     * on the worker thread, and nothing is stored while measurement is deferred.
     */
    public void logScreenEvent(String screenName, Bundle params) {
        AppMeasurement appMeasurement = (AppMeasurement) this.delegate;
        ExecutorQueue executorQueue = appMeasurement.executorQueue;
        MeasurementPrefs prefs = appMeasurement.prefs;
        AppMeasurement.ensureActive(executorQueue);
        executorQueue.checkOnWorkerThread();
        String str = null;
        if (!appMeasurement.isDeferred()) {
            // An empty params bundle leaves str null, so a screen name alone is never stored;
            // "home" with tab=a is stored as "home?tab=a".
            if (!params.isEmpty()) {
                Uri.Builder builder = new Uri.Builder();
                builder.path(screenName);
                for (String key : params.keySet()) {
                    builder.appendQueryParameter(key, params.getString(key));
                }
                str = builder.build().toString();
            }
            if (!TextUtils.isEmpty(str)) {
                AppMeasurement.ensureInitialized(prefs);
                prefs.pendingScreen.set(str);
                LongPreference pendingScreenTime = prefs.pendingScreenTime;
                appMeasurement.clock.getClass();
                // This timestamp is what hasBufferedData and isSessionTimedOut read later.
                pendingScreenTime.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * True only when something is buffered and more than the screenEventTimeout flag value has
     * passed since it was stored. For example, stored at 10000, now 40000 and timeout 20000 gives
     * 30000 > 20000, so true. Exactly the timeout is not yet timed out.
     */
    public final boolean isSessionTimedOut() {
        if (!hasBufferedData()) {
            return false;
        }
        AppMeasurement appMeasurement = (AppMeasurement) this.delegate;
        appMeasurement.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        MeasurementPrefs prefs = appMeasurement.prefs;
        AppMeasurement.ensureInitialized(prefs);
        return currentTimeMillis - prefs.pendingScreenTime.get() > appMeasurement.config.getLongValue(null, FlagRegistry.screenEventTimeout);
    }

    /**
     * Throws only when the innermost scope differs from j and is -1 or -2; any other mismatch
     * passes. For example, expecting 3 with 5 on top is accepted, while -1 on top throws. An empty
     * stack reads as 0.
     */
    public final void expectScope(long j) throws IOException {
        long peekScope = peekScope();
        if (peekScope != j) {
            if (peekScope == -1 || peekScope == -2) {
                throw new IOException("expected non-string scope or scope " + j + " but found " + peekScope);
            }
        }
    }

    /**
     * A stored time above 0 means a screen is pending; 0 or less means nothing is buffered.
     */
    public final boolean hasBufferedData() {
        MeasurementPrefs prefs = ((AppMeasurement) this.delegate).prefs;
        AppMeasurement.ensureInitialized(prefs);
        return prefs.pendingScreenTime.get() > 0;
    }

    /**
     * Returns 0 for an empty stack instead of throwing, so 0 also serves as the empty marker for
     * callers such as expectScope. Any element that is not a Long throws ClassCastException.
     */
    public final long peekScope() {
        ArrayDeque arrayDeque = (ArrayDeque) this.delegate;
        if (arrayDeque.isEmpty()) {
            return 0L;
        }
        return ((Long) arrayDeque.peek()).longValue();
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable, checked ones included, is thrown
     * without being declared or wrapped. The RuntimeException return type only lets callers write
     * throw sneakyThrow(...), since the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
