/*
 * Exercises TaggedHolder in many roles under Robolectric, each selected by the constructor's
 * arguments: credential sign-in callbacks, a launch helper, handwriting setup, WorkManager DAOs, a
 * Flutter event stream, an operation-state observer, review flow requests, emoji helpers, an
 * installation lock and store, trigger retry backoff, an identity binder call, platform view
 * routing, an emoji span callback and secure storage. Most tests hand in stub collaborators and
 * check what the holder writes back into them. The storage tests share the answers list through
 * the call helper, which replays one method call against a SecureStore with the given options.
 */
package app.core;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.biometrics.BiometricPrompt;
import android.os.*;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.work.impl.WorkDatabase_Impl;

import auth.*;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.*;

import securestorage.*;

import java.io.*;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

import javax.crypto.Cipher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderRolesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Prefix of the ID and ID_TOKEN keys read from the credential data.
     */
    private static final String K = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_";
    private static final String GOOGLE = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";

    /**
     * Wraps a CustomCredential of the given type and data in a CredentialResult, as the sign-in
     * callback receives it.
     */
    private static credentials.CredentialResult response(String type, Bundle data) {
        credentials.CredentialResult r = new credentials.CredentialResult();
        r.credential = new credentials.CustomCredential(type, data);
        return r;
    }

    @Test
    public void signInResultOrError() {
        List<Object> got = new ArrayList<>();
        // Every outcome's value lands in got, so successes and errors are checked by index.
        TaggedHolder h = new TaggedHolder((Function1) o -> got.add(((outcomes.Outcome) o).value), 0, new SignInHandler());
        Bundle data = new Bundle();
        data.putString(K + "ID", "me");
        data.putString(K + "ID_TOKEN", "tok");
        h.onResult(response(GOOGLE, data));
        IdTokenData token = ((GoogleCredential) got.get(0)).credential;
        // The profile picture is null because the data holds no key for it.
        assertEquals(asList("me", "tok", null), asList(token.id, token.idToken, token.profilePictureUri));
        h.onResult(response("other", data));
        // A credential of any other type is reported as UNEXPECTED_CREDENTIAL_TYPE instead of
        // being parsed.
        assertEquals(ErrorCode.UNEXPECTED_CREDENTIAL_TYPE, ((AuthError) got.get(1)).code);
        data.putString(K + "ID_TOKEN", "");
        // An empty ID token does not become an error outcome; the ParseException propagates out of
        // onResult.
        assertThrows(parsing.ParseException.class, () -> h.onResult(response(GOOGLE, data)));
        h.onError(new errors.CanceledError("gone"));
        // A cancel error keeps its message under CANCELED, while another error type maps to
        // UNKNOWN.
        h.onError(new errors.ErrorType("odd"));
        AuthError canceled = (AuthError) got.get(2);
        assertEquals(asList(ErrorCode.CANCELED, "gone", ErrorCode.UNKNOWN), asList(canceled.code, canceled.message, ((AuthError) got.get(3)).code));
    }

    @Test
    public void launchRunsOnItsThread() throws Exception {
        ArrayBlockingQueue<String> seen = new ArrayBlockingQueue<>(1);
        // startRequest returns SUCCESS at once and the host receives the URL on its own thread, so
        // the poll waits up to five seconds for it.
        assertEquals(launch.LaunchResult.SUCCESS, new TaggedHolder((launch.LaunchHost) (c, s) -> seen.add(s), 0, ctx).startRequest("u"));
        assertEquals("u", seen.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void scribeSetup() {
        View view = new View(ctx);
        input.InputConnectionHolder holder = new input.InputConnectionHolder();
        // The constructor registers the new holder as the connection holder's owner and turns auto
        // handwriting off on the view.
        assertSame(new TaggedHolder(view, null, holder), holder.owner);
        assertFalse(view.isAutoHandwritingEnabled());
    }

    @Test
    public void workDaosReadWhatTheyInsert() {
        // An in-memory database holding only the two tables these DAOs use.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Dependency (work_spec_id, prerequisite_id)");
        db.execSQL("CREATE TABLE Preference (`key` PRIMARY KEY, long_value)");
        WorkDatabase_Impl work = new WorkDatabase_Impl(db);
        // Kind 28 acts as the dependency DAO and kind 29 as the preference DAO over the same
        // database.
        TaggedHolder deps = new TaggedHolder(work, 28), prefs = new TaggedHolder(work, 29);
        deps.insert(new dao.Record("b", "a"));
        deps.insert(new dao.Record("d", "x"));
        // Rows pair a work id with its prerequisite, so asking for prerequisite a returns b and
        // ignores d.
        assertEquals(asList("b"), deps.getDependentWorkIds("a"));
        // A null id matches no row and gives an empty list.
        assertTrue(deps.getDependentWorkIds(null).isEmpty());
        prefs.insert(new dao.Record("k", 5L));
        // key is the primary key, so the second insert replaces 5 with 7.
        prefs.insert(new dao.Record("k", 7L));
        prefs.insert(new dao.Record("n", null));
        assertEquals(Long.valueOf(7), prefs.getLongValue("k"));
        // A stored null and a missing key both read back as null.
        assertNull(prefs.getLongValue("n"));
        assertNull(prefs.getLongValue("missing"));
    }

    @Test
    public void eventStreamFlushesThenCancels() {
        TaggedHolder h = new TaggedHolder(15);
        // first is the buffer of events waiting for a listener; the test fills it before any sink
        // attaches.
        Map one = Collections.singletonMap("n", 1), two = Collections.singletonMap("n", 2);
        ((ArrayList) h.first).addAll(asList(one, two));
        List<Object> sent = new ArrayList<>();
        EventChannel.EventSink sink = new EventChannel.EventSink() {
            public void success(Object event) { sent.add(event); }
            public void error(String code, String message, Object details) { }
        };
        // Attaching a sink sends the buffered events in order and empties the buffer.
        h.onListen(sink);
        assertEquals(asList(one, two), sent);
        assertTrue(((ArrayList) h.first).isEmpty());
        // Cancelling drops the sink held in second.
        h.onCancel();
        assertNull(h.second);
    }

    @Test
    public void operationStateSettlesResult() throws Exception {
        // Two kind-17 holders, one fed a success state and the other a failure.
        TaggedHolder op = new TaggedHolder(17), failed = new TaggedHolder(17);
        // Before any update the live data holds the initial state.
        assertSame(operation.Subscriber.INITIAL_STATE, ((androidx.lifecycle.MutableLiveData) op.first).value);
        operation.Appended success = new operation.Appended();
        op.registerListener(success);
        // A success state completes the settable result with that same state object.
        assertSame(success, ((futures.SettableResult) op.second).get());
        Exception cause = new Exception("boom");
        failed.registerListener(new operation.Removed(cause));
        // A failure state fails the result, so get throws ExecutionException with the original
        // cause.
        assertSame(cause, assertThrows(ExecutionException.class, ((futures.SettableResult) failed.second)::get).getCause());
    }

    @Test
    public void reviewRequestWithAndWithoutConnector() throws Exception {
        // Without a connector the request fails at once with a Review Error(-1) message.
        tasks.Task none = new TaggedHolder(new review.ReviewClient("pkg", null)).requestReviewFlow();
        assertTrue(assertThrows(ExecutionException.class, none::await).getCause().getMessage().startsWith("Review Error(-1): The Play Store app"));
        service.ServiceConnector connector = new service.ServiceConnector(new Handler(getMainLooper()));
        tasks.Task task = new TaggedHolder(new review.ReviewClient("pkg", connector)).requestReviewFlow();
        // Idling the main looper runs work posted to the connector's handler before await.
        shadowOf(getMainLooper()).idle();
        assertEquals("pkg", task.await());
        Object source = connector.pendingSources.iterator().next();
        // Completing the task through this holder removes its source from the connector's pending
        // set.
        new TaggedHolder(connector, 0, source).onComplete(task);
        assertTrue(connector.pendingSources.isEmpty());
    }

    @Test
    public void emojiHelperSetup() {
        widget.AppEditText text = new widget.AppEditText(ctx);
        // The watcher keeps a reference to the edit text it was made for.
        assertSame(text, ((emojiedit.EmojiTextWatcher) new TaggedHolder(text).second).editText);
        Object factory = emojiedit.EditableFactory.instance;
        new TaggedHolder(new widget.AppEditText(ctx));
        // Building a second helper leaves the shared EditableFactory instance unchanged.
        assertSame(factory, emojiedit.EditableFactory.instance);
    }

    @Test
    public void installationLockIsExclusive() {
        TaggedHolder lock = TaggedHolder.tryAcquireLock(ctx);
        // While the lock is held a second attempt returns null instead of blocking.
        assertNull(TaggedHolder.tryAcquireLock(ctx));
        lock.releaseLock();
        // After release the lock can be taken again.
        TaggedHolder.tryAcquireLock(ctx).releaseLock();
    }

    @Test
    public void installationRoundTripAndBadJson() throws Exception {
        // The store works on an initialized AppInstance created with these test options.
        appcore.AppInstance app = appcore.AppInstance.initialize(new appcore.CoreOptions("1:2:android:3", "key", null, null, null, null, "p"), ctx, "install");
        TaggedHolder store = new TaggedHolder(0, app);
        store.writeInstallation(new installations.InstallationEntry("fid", 4, "auth", "refresh", 3600, 99, null));
        // Reading through a new holder shows the entry outlasts the holder that wrote it.
        installations.InstallationEntry read = new TaggedHolder(0, app).readInstallation();
        // Expiry and creation time come back as Long values.
        assertEquals(asList("fid", 4, "refresh", 3600L, 99L), asList(read.fid, read.registrationStatus, read.refreshToken, read.expiresInSecs, read.tokenCreationEpochInSecs));
        // The installation file lives in the no-backup files directory.
        assertEquals(ctx.getNoBackupFilesDir(), store.getInstallationFile().getParentFile());
        try (FileWriter out = new FileWriter(store.getInstallationFile())) {
            out.write("{not json");
        }
        // Unparsable JSON reads as an entry with registration status 1 instead of throwing.
        assertEquals(1, store.readInstallation().registrationStatus);
    }

    @Test
    public void triggerRetryDelayCap() throws Exception {
        analytics.AppMeasurement measurement = new analytics.AppMeasurement(RuntimeEnvironment.getApplication(), null);
        analytics.ServiceHolder registrar = measurement.services;
        int[] retries = {0};
        // retries counts how often the registrar's retry action runs.
        registrar.retry = () -> retries[0]++;
        TaggedHolder h = new TaggedHolder(new measurement.TriggerListener(), 0, registrar);
        java.util.List<Integer> delays = new java.util.ArrayList<>();
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // Failures are reported on the measurement queue, the thread onRegisterTriggerFailed
        // requires.
        measurement.queue.enqueue(() -> {
            for (int i = 0; i < 5; i++) {
                h.onRegisterTriggerFailed(new Exception());
                delays.add(registrar.retryDelaySeconds);
            }
            done.countDown();
        });
        done.await();
        // Each failure doubles the delay, from 2 up to 32 seconds.
        assertEquals(asList(2, 4, 8, 16, 32), delays);
        // After 16 seconds of main-looper time the retry action has run once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(1, retries[0]);
        java.util.concurrent.CountDownLatch last = new java.util.concurrent.CountDownLatch(1);
        measurement.queue.enqueue(() -> {
            h.onRegisterTriggerFailed(new Exception());
            last.countDown();
        });
        last.await();
        // A sixth failure sets the delay back to 1 instead of doubling it to 64, and six pending
        // triggers remain.
        assertEquals(1, registrar.retryDelaySeconds);
        assertEquals(6, registrar.pendingTriggers().size());
        // From the test thread the call throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> h.onRegisterTriggerFailed(new Exception()));
    }

    @Test
    public void identityCallParcel() throws Exception {
        // The fake sign-in service checks the interface token, reads the callback binder and
        // replies with status 0 and a Bundle describing the code and parcel fields it saw.
        Binder service = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.auth.api.identity.internal.ISignInService");
                IBinder callback = data.readStrongBinder();
                Bundle answer = new Bundle();
                answer.putString("call", code + " " + data.readInt() + " " + data.readString() + " " + data.readInt());
                Parcel back = Parcel.obtain();
                back.writeInt(0);
                back.writeBundle(answer);
                try {
                    return callback.transact(1, back, null, 0);
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        };
        tasks.TaskSource source = new tasks.TaskSource();
        new TaggedHolder(new IdentityClient(), 0, new requests.CredentialRequest("id")).accept(new ClientImpl(new ServiceProxy(service)), source);
        // The call string reads transaction code 1, an int 1, the request id and another int 1, in
        // parcel order.
        assertEquals("1 1 id 1", ((Bundle) source.task.await()).getString("call"));
    }

    @Test
    public void platformViewRouting() {
        PlatformViewsController first = new PlatformViewsController();
        PlatformViewsController2 second = new PlatformViewsController2(ctx);
        TaggedHolder views = new TaggedHolder(first, 0, second);
        View owned = new View(ctx);
        second.platformViews.put(1, () -> owned);
        // View 1 is registered with the second controller, so its size update goes there and is
        // logged as direction 1.
        views.updateViewSize(1, 0);
        // Touch events are routed to the first controller.
        views.dispatchTouchEvent(new flutterbridge.ViewEvent(2));
        assertEquals(asList("direction 1"), second.channelHandler.calls);
        assertEquals(asList("touch 2"), first.channelHandler.calls);
        second.registry.viewFactories.put("text", (c, args) -> { TextView v = new TextView(c); v.setText((String) args); return () -> v; });
        // The params are encoded with the standard codec and rewound so the view factory reads
        // them from the start.
        ByteBuffer params = (ByteBuffer) StandardMessageCodec.INSTANCE.encodeMessage("hello").rewind();
        views.createPlatformView(new flutterbridge.CreationRequest(5, "text", 0, params));
        assertEquals("hello", ((TextView) second.getPlatformViewById(5)).getText().toString());
        // A view type with no registered factory makes creation throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> views.createPlatformView(new flutterbridge.CreationRequest(6, "none", 0, null)));
    }

    @Test
    public void emojiSpanCallback() {
        TaggedHolder cb = new TaggedHolder(null, 0, new measurement.SpanFactory());
        // Metadata 4 is accepted but leaves no result yet; metadata 0 on the next character then
        // yields a builder holding a span.
        assertTrue(cb.handleSpan("ab", 0, 1, new emoji.EmojiMetadata(4)));
        assertNull(cb.getResult());
        assertTrue(cb.handleSpan("ab", 1, 2, new emoji.EmojiMetadata(0)));
        Spannable text = ((emoji.SpannableBuilder) cb.getResult()).text;
        Object span = text.getSpans(0, 2, emoji.EmojiSpan.class)[0];
        // The span covers characters 1 to 2 with flags 33.
        assertEquals(asList(1, 2, 33), asList(text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span)));
    }

    /**
     * Creates a SecureStore on the named shared preferences, initialized with a fresh callback.
     */
    private SecureStore store(String name) {
        SecureStore store = new SecureStore(ctx);
        store.initialize(new StorageOptions(Collections.singletonMap("sharedPreferencesName", name)), new callback.InitCallback(new Ref.BooleanRef(), new Ref.ObjectRef(), 0, false));
        return store;
    }

    @Test
    public void biometricCallback() throws Exception {
        SecureStore store = store("bio");
        Ref.ObjectRef error = new Ref.ObjectRef();
        Ref.BooleanRef ready = new Ref.BooleanRef();
        // Kind 19 wraps the init callback and the store to handle a biometric authentication
        // result.
        TaggedHolder h = new TaggedHolder(new callback.InitCallback(ready, error, 0, false), 19, store);
        StorageCipher rebuilt = new StorageCipher(ctx);
        // cipherFactory returns a known cipher, so the store's cipher can be checked by identity.
        store.cipherFactory = (c, cipher) -> rebuilt;
        BiometricPrompt.AuthenticationResult auth = new BiometricPrompt.AuthenticationResult(new BiometricPrompt.CryptoObject(Cipher.getInstance("AES/GCM/NoPadding")), 2);
        h.handleResult(auth);
        assertTrue(ready.element);
        assertSame(rebuilt, store.cipher);
        ready.element = false;
        Exception bad = new Exception("no key");
        store.cipherFactory = (c, cipher) -> { throw bad; };
        // When building the cipher throws, the exception is put into error and ready stays false.
        h.handleResult(auth);
        assertSame(bad, error.element);
        assertFalse(ready.element);
    }

    /**
     * Answers from every call made in one test, in order.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Replays one method call with key k and the given value through a PendingCall and records the
     * plugin's answer.
     */
    private void call(SecureStore store, StorageOptions options, String method, String value) {
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object r) { answers.add(r); }
            public void error(String code, String message, Object details) { answers.add("error " + code); }
            public void notImplemented() { answers.add("notImplemented"); }
        };
        Map<String, Object> args = new HashMap<>();
        args.put("key", "k");
        args.put("value", value);
        new TaggedHolder(options, 0, new calls.PendingCall(new StoragePlugin(store, "p"), new MethodCall(method, args), result)).handleResult(null);
    }

    @Test
    public void storageCalls() {
        SecureStore store = store("calls");
        StorageOptions keep = new StorageOptions(Collections.emptyMap());
        call(store, keep, "write", "v");
        // With a null value the second write fails with a null error code, isDeviceSecure answers
        // false and the unknown method notImplemented.
        for (String method : new String[] {"read", "containsKey", "readAll", "delete", "read", "write", "isDeviceSecure", "nope"}) {
            call(store, keep, method, null);
        }
        // Replaces the stored value under the p_ prefix with text that cannot be read back.
        store.preferences.edit().putString("p_k", "garbage").commit();
        call(store, keep, "read", null);
        // Without resetOnError the bad value gives an error; with it the read answers Data has
        // been reset and the entry is removed.
        call(store, new StorageOptions(Collections.singletonMap("resetOnError", "true")), "read", null);
        assertEquals(asList(null, "v", true, Collections.singletonMap("k", "v"), null, null, "error null", false, "notImplemented",
                "error Exception encountered", "Data has been reset"), answers);
        assertFalse(store.preferences.contains("p_k"));
    }

    @Test
    public void deleteAllKeepsTheKeyForALaterValue() {
        StorageOptions keep = new StorageOptions(Collections.emptyMap());
        SecureStore store = store("wipe");
        call(store, keep, "write", "v");
        // deleteAll answers null like the writes around it.
        call(store, keep, "deleteAll", null);
        call(store, keep, "write", "w");
        // A new store on the same preferences reads w, so a value written after deleteAll is
        // readable.
        call(store("wipe"), keep, "read", null);
        assertEquals(asList(null, null, null, "w"), answers);
    }
}
