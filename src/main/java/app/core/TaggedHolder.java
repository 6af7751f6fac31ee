/*
 * A multi-role holder: one class implements many callback interfaces, and the integer tag set at
 * construction decides which role an instance plays and what the untyped slots first and second
 * hold. Most methods cast first and second to the types their role expects, so calling a method
 * meant for another tag fails with a cast or null error. The roles shown include a file-based
 * cross-process lock, a persisted installation record in JSON, work-database queries and inserts,
 * and a serial future sequencer. They also include routing between two platform-view controllers,
 * credential and secure-storage callbacks, emoji span collection and reflective choice of an
 * instance factory.
 */
package app.core;

import logging.Logger;

import factories.ViewFactory;

import builders.DefaultFactory;
import builders.FutureCombiner;
import builders.ReflectiveCreator;

import analytics.AppMeasurement;
import analytics.Clock;
import analytics.FlagRegistry;
import analytics.ServiceHolder;
import measurement.TriggerListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.B6;
import com.google.common.util.concurrent.ListenableFuture;

import io.flutter.embedding.engine.FlutterJNI;

import sequencing.CancelledFuture;
import sequencing.CompletableTask;
import app.bridge.DirectExecutor;
import sequencing.ForwardingTask;
import sequencing.Futures;
import sequencing.Placeholder;
import sequencing.SequencedExecutor;
import sequencing.Sentinel;
import sequencing.Task;
import sequencing.TaskState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;
import io.flutter.plugin.platform.PlatformViewsAccessibilityDelegate;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.PlatformViewsController2;
import io.flutter.view.AccessibilityBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves every interface listed, but only the methods belonging to the role chosen by
 * its tag may be called, because each one reinterprets first and second with its own casts.
 */
public class TaggedHolder implements remote.Callback, credentials.ResultListener, launch.Launcher, views.ViewCallback, tasks.Acceptor, EventChannel.StreamHandler, operation.Subscriber, securestorage.Callback, emoji.ProcessCallback, PlatformViewsAccessibilityDelegate, flutterbridge.ViewCallbacks, sequencing.Task {
    // selects which role this instance plays
    public final int tag;
    /**
     * Role-dependent first slot, for example the FileChannel for tag 3, the AtomicReference
     * holding the tail of the task chain for tag 25, the buffered event list for tag 15, or the
     * first platform-view controller in the routing role.
     */
    public Object first;
    /**
     * Role-dependent second slot, for example the FileLock for tag 3, the settable result for tag
     * 17, the current event sink for tag 15 and the wrapped Task for tag 24.
     */
    public Object second;

    /**
     * Stores only the second slot. first stays null, which suits roles that fill it lazily, such
     * as getInstallationFile and handleSpan.
     */
    public TaggedHolder(int i, Object obj) {
        this.tag = i;
        second = obj;
    }

    /**
     * Clears the sink stored by onListen, so this holder no longer references the cancelled
     * listener.
     */
    @Override
    public void onCancel() {
        second = null;
    }

    /**
     * Leaves both slots null. The boolean only selects this overload and is never read.
     */
    public TaggedHolder(int i, boolean z) {
        this.tag = i;
    }

    /**
     * The arguments follow slot order: first, tag, second. tryAcquireLock and submitAfterPrevious
     * build their holders through this form.
     */
    public TaggedHolder(Object first, int tag, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes second before first, the reverse of the three-argument form. The boolean only
     * distinguishes this overload.
     */
    public TaggedHolder(Object second, Object first, int tag, boolean z) {
        this.tag = tag;
        this.second = second;
        this.first = first;
    }

    @Override
    public void onError(Object exception) {
        // UNKNOWN is the fallback when the exception matches none of the classes tested below.
        // Each test is an independent type check, so their order matters only if one of these
        // types extends another.
        auth.ErrorCode errorCode = auth.ErrorCode.UNKNOWN;
        if (exception instanceof errors.CanceledError) {
            errorCode = auth.ErrorCode.CANCELED;
        } else if (exception instanceof errors.InterruptedError) {
            errorCode = auth.ErrorCode.INTERRUPTED;
        } else if (exception instanceof errors.ProviderConfigurationError) {
            errorCode = auth.ErrorCode.PROVIDER_CONFIGURATION_ISSUE;
        } else if (exception instanceof errors.UnsupportedError) {
            errorCode = auth.ErrorCode.UNSUPPORTED;
        } else if (exception instanceof errors.NoCredentialsError) {
            errorCode = auth.ErrorCode.NO_CREDENTIAL;
        }

        // The exception must implement errors.ErrorType. Otherwise this cast throws
        // ClassCastException before any error is posted.
        auth.AuthError authError =
            new auth.AuthError(errorCode, ((errors.ErrorType) exception).getMessage(), null /* details */);
        // In this role first holds the result callback, and the error is delivered through it
        // rather than thrown.
        common.Util.postError((kotlin.jvm.functions.Function1) first, authError);
    }

    @Override
    public void onResult(Object result) {
        // Everything sits inside one try block, so any failure, checked or not, reaches the catch
        // at the end and is rethrown unchanged through sneakyThrow.
        try {
            credentials.CredentialResult response = (credentials.CredentialResult) result;

            final kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) first;
            final credentialdata.BaseCredential credential = response.credential;

            // Only a custom credential whose type string names the ID-token credential is parsed.
            // Any other credential, including null, falls through to the unexpected-type error
            // below.
            if (credential instanceof credentials.CustomCredential
                && ((String) credential.type).equals(
                    "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                final unnamed.CredentialHelper utilGoogleIdTokenCredential =
                  ((auth.SignInHandler) second).credentialHelper;

                Bundle data = (Bundle) credential.data;
                // Throws NullPointerException when the credential carried no bundle, before any
                // field is read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");

                String id;
                String idToken;
                String displayName;
                String familyName;
                String givenName;
                Uri profilePictureUri;
                try {
                  id = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID");
                  idToken =
                      data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
                  displayName =
                      data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME");
                  familyName =
                      data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME");
                  givenName =
                      data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME");
                    // API 33 (TIRAMISU) added the typed getParcelable overload. Older releases
                    // need the untyped call and a cast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    profilePictureUri =
                        data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
                  } else {
                    profilePictureUri =
                        (Uri) data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI");
                  }
                  final String phoneNumber =
                      data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER");

                  // id and idToken are the only required fields, and a null for either throws
                  // here. The name fields, the phone number and the picture URI may be null.
                  kotlin.jvm.internal.Intrinsics.checkNotNull(id);
                  kotlin.jvm.internal.Intrinsics.checkNotNull(idToken);

                  Bundle googleIdTokenCredentialData = new Bundle();
                  googleIdTokenCredentialData.putString(
                      "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID", id);
                  googleIdTokenCredentialData.putString(
                      "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", idToken);
                  googleIdTokenCredentialData.putString(
                      "com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME", displayName);
                  googleIdTokenCredentialData.putString(
                      "com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME", familyName);
                  googleIdTokenCredentialData.putString(
                      "com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME", givenName);
                  googleIdTokenCredentialData.putString(
                      "com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER", phoneNumber);
                  googleIdTokenCredentialData.putParcelable(
                      "com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
                      profilePictureUri);

                  // Present but zero-length values are rejected as well, so both required fields
                  // must be non-null and non-empty. The IllegalArgumentException thrown here is
                  // caught just below like any other failure.
                  boolean hasIdArgument =
                      !id.isEmpty();
                  if (!hasIdArgument) {
                    throw new IllegalArgumentException("id should not be empty");
                  }

                  boolean hasIdTokenArgument =
                      !idToken.isEmpty();
                  if (!hasIdTokenArgument) {
                    throw new IllegalArgumentException("idToken should not be empty");
                  }
                } catch (Exception e) {
                  // Every parse failure, including the checks above, surfaces as a single
                  // ParseException that carries the original cause.
                  throw new parsing.ParseException(e);
                }

                // The picture URI is passed on as its string form, or as null when the bundle had
                // none.
                auth.GoogleCredential googleIdCredential =
                    new auth.GoogleCredential(
                        new auth.IdTokenData(
                            displayName,
                            familyName,
                            givenName,
                            id,
                            idToken,
                            profilePictureUri == null ? null : profilePictureUri.toString()));

                outcomes.Outcome result2 = new outcomes.Outcome(googleIdCredential);
                // Success is reported by invoking the callback with an outcome. The return that
                // follows keeps the error path below from also running.
                callback.invoke(result2);
              return;
            }

            // String.valueOf keeps the message well formed even when credential is null.
            final String errorMsg =
                "Unexpected credential type: " + java.lang.String.valueOf(credential);
            auth.AuthError authError =
                new auth.AuthError(auth.ErrorCode.UNEXPECTED_CREDENTIAL_TYPE, errorMsg, null /* details */);
            common.Util.postError(callback, authError);
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw only satisfies Java's definite-completion
            // rules. The original Throwable reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public launch.LaunchResult startRequest(String str) {
        // The launch runs on a new thread, so SUCCESS only means the thread was started, not that
        // the launch itself worked.
        new launch.LaunchThread((launch.LaunchHost) first, (Context) second, str).start();
        return launch.LaunchResult.SUCCESS;
    }

    public TaggedHolder(View view, InputMethodManager inputMethodManager, input.InputConnectionHolder holder) {
        // Fixes the tag at 22. second holds the view and first holds the InputMethodManager.
        this.tag = 22;
        this.second = view;
        // setAutoHandwritingEnabled exists only from API 33, hence the guard. On older releases
        // the view keeps its default behaviour.
        if (Build.VERSION.SDK_INT >= 33) {
            view.setAutoHandwritingEnabled(false);
        }
        this.first = inputMethodManager;
        // Links the input-connection holder back to this instance.
        holder.owner = this;
    }

    public TaggedHolder(WorkDatabase_Impl workDatabase, int tag) {
        this.tag = tag;
        // Tags 28 and 29 select inserter variants 1 and 3, and any other tag gets variant 0. In
        // every case first holds the database, which insert and the query methods cast it back to.
        switch (tag) {
            case 28:
                this.first = workDatabase;
                this.second = new dao.EntityInserter(workDatabase, 1);
                return;
            case 29:
                this.first = workDatabase;
                this.second = new dao.EntityInserter(workDatabase, 3);
                return;
            default:
                this.first = workDatabase;
                this.second = new dao.EntityInserter(workDatabase, 0);
                return;
        }
    }

    public TaggedHolder(views.ViewOwner viewOwner) {
        this.tag = 11;
        // The nested holder uses tag 6. That tag falls into the default branch of the int
        // constructor, so the nested holder owns a ReentrantLock and a LinkedHashMap.
        TaggedHolder taggedHolder = new TaggedHolder(6);
        this.first = viewOwner;
        this.second = taggedHolder;
    }

    /**
     * Tags 15, 17 and 25 create state for their roles. Every other tag gets a lock paired with an
     * insertion-ordered map.
     */
    public TaggedHolder(int tag) {
        this.tag = tag;
        switch (tag) {
            case 15:
                // Buffer of event maps that onListen flushes to the next sink that attaches.
                this.first = new ArrayList();
                return;
            case 17:
                // Creates LiveData for observers plus a settable result. registerListener reads
                // both slots, so it must run only after both are assigned.
                this.first = new MutableLiveData();
                this.second = new futures.SettableResult();
                // Publishes the initial state immediately, so LiveData observers see a state from
                // construction onwards.
                registerListener(operation.Subscriber.INITIAL_STATE);
                return;
            case 25:
                // Seeds the task chain. submitAfterPrevious swaps this reference and adds a
                // listener to the old value, so this sentinel becomes the previous future of the
                // first task submitted.
                this.first = new AtomicReference(Sentinel.INSTANCE);
                this.second = new B6(8);
                return;
            default:
                this.first = new ReentrantLock();
                this.second = new LinkedHashMap();
                return;
        }
    }

    public TaggedHolder(review.ReviewClient reviewClient) {
        this.tag = 13;
        // A Handler on the main looper, so work posted through it runs on the main thread
        // whichever thread built this holder.
        Handler handler = new Handler(Looper.getMainLooper());
        this.second = handler;
        this.first = reviewClient;
    }

    public TaggedHolder(widget.AppEditText editText) {
        this.tag = 26;
        this.first = editText;
        emojiedit.EmojiTextWatcher textWatcher = new emojiedit.EmojiTextWatcher(editText);
        this.second = textWatcher;
        editText.addTextChangedListener(textWatcher);
        // the shared editable factory is created once, guarded by its lock
        if (emojiedit.EditableFactory.instance == null) {
            // Double-checked creation. The outer null test skips locking once the factory exists,
            // and the inner test stops two threads that both passed the outer test from each
            // creating a factory.
            Object lock = emojiedit.EditableFactory.LOCK;
            synchronized (lock) {
                if (emojiedit.EditableFactory.instance == null) {
                    emojiedit.EditableFactory factory = new emojiedit.EditableFactory();
                    try {
                        // The lookup uses initialize=false, so the class's static initialisers do
                        // not run. It is also optional: any failure is swallowed, and the factory
                        // is still published with watcherClass left unchanged.
                        emojiedit.EditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                emojiedit.EditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }
                    emojiedit.EditableFactory.instance = factory;
                }
            }
        }
        // Every edit text built this way shares the single factory instance.
        editText.setEditableFactory(emojiedit.EditableFactory.instance);
    }

    /**
     * Mutual exclusion across processes through an OS file lock on a fixed file in the app's files
     * directory. FileChannel.lock blocks until no other process holds the lock.
     */
    public static TaggedHolder tryAcquireLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            final File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            // On success the caller owns both the channel and the lock, and must call releaseLock
            // on the returned holder to free them.
            return new TaggedHolder(channel, 3, lock);
        } catch (Error | IOException | OverlappingFileLockException e) {
            // Failure is logged and turned into a null return. OverlappingFileLockException arises
            // when this process already holds a lock on the file, and Errors are caught as well.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Whatever was acquired before the failure is released, so the file is not left locked
            // or open. Errors during cleanup are ignored because null already signals the failure.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Returns an explanatory message for types that cannot be constructed directly, or null when
     * the class is neither an interface nor abstract.
     */
    public static String checkInstantiable(Class cls) {
        // An anchor appended to the abstract-class message to point at the matching
        // troubleshooting entry.
        final String simpleName = "r8-abstract-class";
        final int modifiers = cls.getModifiers();
        // Interfaces also carry the abstract modifier, so they must be tested first to receive the
        // interface-specific message.
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + cls.getName();
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + cls.getName() + "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#" + simpleName;
        }
        return null;
    }

    /**
     * Lazily resolves the installation file and caches it in first. It prefers the no-backup
     * directory and moves an older copy out of the ordinary files directory.
     */
    public File getInstallationFile() {
        if (((File) this.first) == null) {
            // Double-checked under this holder's monitor, so only one thread computes the path and
            // performs the migration.
            synchronized (this) {
                if (((File) this.first) == null) {
                    // The file name embeds the app instance's persistence key, so separate
                    // instances keep separate records.
                    String str = "PersistedInstallation." + ((appcore.AppInstance) this.second).getPersistenceKey() + ".json";
                    appcore.AppInstance app = (appcore.AppInstance) this.second;
                    app.ensureActive();
                    this.first = new File(app.context.getNoBackupFilesDir(), str);
                    // An existing file in the no-backup directory wins, and no migration is
                    // attempted.
                    if (((File) this.first).exists()) {
                        return (File) this.first;
                    }
                    app.ensureActive();
                    File backupFile = new File(app.context.getFilesDir(), str);
                    // Migration happens only when a copy exists in the files directory. If the
                    // rename fails, first falls back to that copy's path. If neither file exists,
                    // first stays the no-backup path, so the next write creates the file there.
                    if (backupFile.exists() && !backupFile.renameTo((File) this.first)) {
                        Log.e("PersistedInstallation", "Unable to move the file from back up to non back up directory", new IOException("Unable to move the file from back up to non back up directory"));
                        // the file could not be moved, so keep using it where it is
                        this.first = backupFile;
                    }
                }
            }
        }
        return (File) this.first;
    }

    /**
     * Returns the ids of work that depends on the given prerequisite, in cursor order; the list
     * may be empty.
     */
    public ArrayList getDependentWorkIds(String str) {
        WorkDatabase_Impl workDatabase = (WorkDatabase_Impl) this.first;
        db.Query statement = db.Query.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        // A null id binds SQL NULL. Because = never matches NULL in SQL, the result is then always
        // empty.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        workDatabase.assertNotSuspending();
        Cursor cursor = ((WorkDatabase_Impl) this.first).query(statement);
        try {
            // Sized from the row count, so the list never has to grow while rows are read.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            // The cursor and the pooled statement are released even when reading throws. The
            // statement must not be used after release.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the long stored under key, or null when no row matches or the column is NULL. Only
     * the first row is read.
     */
    public Long getLongValue(String str) {
        WorkDatabase_Impl workDatabase = (WorkDatabase_Impl) this.first;
        db.Query statement = db.Query.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        statement.bindString(1, str);
        workDatabase.assertNotSuspending();
        Long l = null;
        Cursor cursor = ((WorkDatabase_Impl) this.first).query(statement);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    l = Long.valueOf(cursor.getLong(0));
                }
            }
            return l;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Serialises the entry to JSON and writes it to a temporary file first. The real installation
     * file is replaced only once the complete JSON is on disk.
     */
    public void writeInstallation(installations.InstallationEntry persistedInstallationEntry) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Fid", persistedInstallationEntry.fid);
            // Status is stored as the enum's ordinal, which readInstallation maps back through
            // valuesOf. Reordering the enum would change what existing stored files mean.
            jsonObject.put("Status", enums.EnumUtil.ordinalOf(persistedInstallationEntry.registrationStatus));
            jsonObject.put("AuthToken", persistedInstallationEntry.authToken);
            jsonObject.put("RefreshToken", persistedInstallationEntry.refreshToken);
            jsonObject.put("TokenCreationEpochInSecs", persistedInstallationEntry.tokenCreationEpochInSecs);
            jsonObject.put("ExpiresInSecs", persistedInstallationEntry.expiresInSecs);
            jsonObject.put("FisError", persistedInstallationEntry.fisError);

            appcore.AppInstance app = (appcore.AppInstance) this.second;
            app.ensureActive();
            File tempFile =
                File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            try {
                fileOutputStream.write(jsonObject.toString().getBytes("UTF-8"));
            } finally {
                fileOutputStream.close();
            }

            // Calling getInstallationFile here also triggers the migration if it has not run yet.
            // A failed rename throws IOException, which the catch below absorbs along with JSON
            // errors, so the method returns normally either way.
            if (!tempFile.renameTo(getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to " + "PersistedInstallation");
            }
        } catch (JSONException e) {

        } catch (IOException e2) {

        }
    }

    /**
     * Inserts one record inside a transaction. endTransaction in the finally block commits only if
     * setTransactionSuccessful was reached, so an insert that throws is rolled back.
     */
    public void insert(dao.Record record) {
        ((WorkDatabase_Impl) this.first).assertNotSuspending();
        ((WorkDatabase_Impl) this.first).beginTransaction();
        try {
            ((dao.EntityInserter) this.second).insert(record);
            ((WorkDatabase_Impl) this.first).setTransactionSuccessful();
        } finally {
            ((WorkDatabase_Impl) this.first).endTransaction();
        }
    }

    /**
     * Handles a failed trigger registration. The listener in first is queued again, and a retry is
     * scheduled unless the delay has grown past the configured maximum.
     */
    public void onRegisterTriggerFailed(Throwable th) {
        ServiceHolder registrar = (ServiceHolder) this.second;
        registrar.ensureReady();
        AppMeasurement measurementService = (AppMeasurement) registrar.measurement;
        // Clears the in-progress flag before re-queuing, so a later attempt is not blocked by this
        // failed one.
        registrar.registering = false;
        registrar.pendingTriggers().add((TriggerListener) first);
        int maxDelay = (Integer) FlagRegistry.maxRetryDelay.resolve(null);
        // Once past the maximum, the delay resets to 1 second and only a warning is logged. No
        // retry is scheduled on this path.
        if (registrar.retryDelaySeconds > maxDelay) {
            registrar.retryDelaySeconds = 1;
            analytics.Logger logSink = measurementService.logger;
            AppMeasurement.checkLogger(logSink);
            logSink.warn.logPair("registerTriggerAsync failed. May try later. App ID, throwable", analytics.Logger.wrap(measurementService.getAppSettings().getAppId()), analytics.Logger.wrap(th.toString()));
            return;
        }
        analytics.Logger logSink = measurementService.logger;
        AppMeasurement.checkLogger(logSink);
        logSink.warn.logTriple("registerTriggerAsync failed. App ID, delay in seconds, throwable", analytics.Logger.wrap(measurementService.getAppSettings().getAppId()), analytics.Logger.wrap(String.valueOf(registrar.retryDelaySeconds)), analytics.Logger.wrap(th.toString()));
        int i = registrar.retryDelaySeconds;
        // The retry task is created once and reused for every later failure.
        if (registrar.retryTask == null) {
            registrar.retryTask = new Clock(registrar, measurementService, 1);
        }
        // Schedules with the current delay and then doubles it. Starting from 1, retries come
        // after 1, 2, 4 and 8 seconds, until the stored delay exceeds the flag value and resets.
        registrar.retryTask.schedule(i * 1000L);
        int i2 = registrar.retryDelaySeconds;
        registrar.retryDelaySeconds = i2 + i2;
    }

    /**
     * Reads the whole installation file and rebuilds the entry. A missing or unreadable file and
     * malformed JSON both yield an empty object, so every field takes its default.
     */
    public installations.InstallationEntry readInstallation() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in chunks of 16384 bytes, appending each until read returns -1. The buffer size
        // does not limit the file size.
        byte[] buffer = new byte[16384];
        JSONObject jsonObject;
        try {
            FileInputStream fileInputStream = new FileInputStream(getInstallationFile());
            try {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read < 0) {
                        // ByteArrayOutputStream.toString decodes the bytes with the platform
                        // default charset.
                        jsonObject = new JSONObject(byteArrayOutputStream.toString());
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            } finally {
                fileInputStream.close();
            }
        } catch (IOException e) {
            jsonObject = new JSONObject();
        } catch (JSONException e2) {
            jsonObject = new JSONObject();
        }

        String fid = jsonObject.optString("Fid", null);
        // Status defaults to index 0 when it is absent, which is what an empty object produces.
        int statusIndex = jsonObject.optInt("Status", 0);

        String authToken = jsonObject.optString("AuthToken", null);
        String refreshToken = jsonObject.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = jsonObject.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = jsonObject.optLong("ExpiresInSecs", 0L);
        String fisError = jsonObject.optString("FisError", null);

        int initFlag = installations.InstallationEntry.INIT_FLAG;
        // bit 1: expiresInSecs set, bit 2: tokenCreationEpochInSecs set
        byte setBits = (byte) ((byte) (0 | 2) | 1);
        // Maps the stored index back to a status value. An index outside the returned array throws
        // ArrayIndexOutOfBoundsException, and a value of 0 is rejected next as missing.
        int registrationStatus = enums.EnumUtil.valuesOf(5)[statusIndex];
        if (registrationStatus == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        // Both bits are already set, so allBits is 3 and a non-zero status returns the entry
        // directly. The builder below names each property whose bit or value is absent.
        byte allBits = (byte) ((byte) (setBits | 2) | 1);
        if (allBits == 3 && registrationStatus != 0) {
            return new installations.InstallationEntry(fid, registrationStatus, authToken, refreshToken,
                    expiresInSecs, tokenCreationEpochInSecs, fisError);
        }
        StringBuilder builder = new StringBuilder();
        if (registrationStatus == 0) {
            builder.append(" registrationStatus");
        }
        if ((allBits & 1) == 0) {
            builder.append(" expiresInSecs");
        }
        if ((allBits & 2) == 0) {
            builder.append(" tokenCreationEpochInSecs");
        }
        throw new IllegalStateException("Missing required properties:" + builder);
    }

    /**
     * Releases the lock, then closes its channel. An IOException from either step is logged and
     * otherwise ignored.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Starts a review request. With no service connector it fails at once with a ReviewException;
     * otherwise the request is posted to the connector's handler and its pending task is returned.
     */
    public tasks.Task requestReviewFlow() {
        Object[] objArr = new Object[1];
        review.ReviewClient reviewClient = (review.ReviewClient) this.first;
        objArr[0] = reviewClient.packageName;
        Logger logger = review.ReviewClient.LOGGER;
        logger.info("requestInAppReview (%s)", objArr);
        service.ServiceConnector connector = reviewClient.connector;
        if (connector == null) {
            Object[] noArgs = new Object[0];
            // Priority 6 is Log.ERROR, so the message is written only when error logging is
            // enabled for this tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore",
                        Logger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs));
            }
            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap messages = errorcodes.ReviewErrorCodes.MESSAGES;
            Integer errorKey = -1;
            // Code -1 is used both as the Status code and as the key into the message table. The
            // detail text stays empty unless the table has an entry for -1.
            String str = String.format(locale, "Review Error(%d): %s", errorCode,
                    !messages.containsKey(errorKey) ? ""
                    : (String) messages.get(errorKey)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) errorcodes.ReviewErrorCodes.NAMES.get(errorKey) + ")");
            Status status = new Status(-1, str, null, null);
            return tasks.Tasks.forException(new review.ReviewException(status));
        }
        // The returned task belongs to this source, and it is returned before the posted request
        // has run.
        tasks.TaskSource taskSource = new tasks.TaskSource();
        review.RequestReviewTask requestTask = new review.RequestReviewTask(reviewClient, taskSource, taskSource);
        service.PostedTask postedTask = new service.PostedTask(connector, taskSource, taskSource, requestTask);
        connector.getHandler().post(postedTask);
        return taskSource.task;
    }

    /**
     * Publishes each state through postValue, which may be called from any thread. An Appended
     * state then completes the result and a Removed state fails it with its cause; any other state
     * only updates LiveData.
     */
    public void registerListener(states.Observer state) {
        futures.SettableResult settableResult = (futures.SettableResult) this.second;
        ((MutableLiveData) first).postValue(state);
        if (state instanceof operation.Appended) {
            settableResult.complete((operation.Appended) state);
            return;
        }
        if (state instanceof operation.Removed) {
            settableResult.fail(((operation.Removed) state).cause);
        }
    }

    /**
     * Run guard for one sequenced task. Only a call that moves the state from NOT_RUN to STARTED
     * runs the wrapped task in second; any later or already-cancelled attempt receives a cancelled
     * future.
     */
    @Override // sequencing.Task
    public ListenableFuture call() {
        SequencedExecutor sequencedExecutor = (SequencedExecutor) this.first;
        int classInit = SequencedExecutor.CLASS_INIT;
        if (!sequencedExecutor.compareAndSet(TaskState.NOT_RUN, TaskState.STARTED)) {
            // Uses the shared cached instance when it exists, otherwise creates a fresh one.
            final CancelledFuture cancelledFuture = CancelledFuture.CACHED;
            if (cancelledFuture != null) {
                return cancelledFuture;
            }
            return new CancelledFuture();
        }
        return ((Task) this.second).call();
    }

    /**
     * Queues task to run only after every previously submitted task has finished, with first
     * holding the tail of the chain. getAndSet installs this call's placeholder atomically, so
     * concurrent submitters each chain onto exactly one predecessor.
     */
    public ListenableFuture submitAfterPrevious(final Task task, final Executor executor) {
        // Fails fast with NullPointerException when executor is null.
        executor.getClass();
        final SequencedExecutor sequencedExecutor = new SequencedExecutor(TaskState.NOT_RUN);
        sequencedExecutor.executor = executor;
        sequencedExecutor.sequencer = this;
        // A tag-24 holder runs the task at most once through call().
        final TaggedHolder taskHolder = new TaggedHolder(sequencedExecutor, 24, task);
        final Placeholder placeholder = new Placeholder();
        final ListenableFuture previous =
            (ListenableFuture) ((AtomicReference) first).getAndSet(placeholder);

        final CompletableTask completableTask = new CompletableTask();
        completableTask.runner = new ForwardingTask(completableTask, taskHolder);

        // The task starts from a listener on the previous future, run through the sequenced
        // executor, so it cannot begin before its predecessor completes.
        previous.addListener(completableTask, sequencedExecutor);

        final ListenableFuture future = Futures.wrap(completableTask);
        // The combiner is registered on both the returned future and the task with a direct
        // executor, so it runs on whichever thread completes them.
        final FutureCombiner futureCombiner = new FutureCombiner(completableTask, placeholder, previous, future, sequencedExecutor, 3);
        final DirectExecutor directExecutor = DirectExecutor.DIRECT;
        future.addListener(futureCombiner, directExecutor);
        completableTask.addListener(futureCombiner, directExecutor);
        return future;
    }

    /**
     * Sends a credential request over a binder. Parcel fields are read by position, so the order
     * of callback binder, request and feature set matters, and transaction code 1 selects the
     * call.
     */
    @Override
    public void accept(Object client, Object taskSource) {
        IdentityClient identityClient = (IdentityClient) this.first;
        tasks.TaskSource source = (tasks.TaskSource) taskSource;
        clients.BaseClient baseClient = (ClientImpl) client;
        CallbackStub callbackStub = new CallbackStub(identityClient, source);
        BaseProxy proxy = (ServiceProxy) baseClient.getService();
        requests.CredentialRequest request = (requests.CredentialRequest) this.second;
        features.FeatureSet featureSet = ApiOptions.getFeatures();
        Parcel parcel = proxy.obtainData();
        int init = ParcelUtil.INIT;
        parcel.writeStrongBinder(callbackStub);
        ParcelUtil.writeTyped(parcel, request);
        ParcelUtil.writeTyped(parcel, featureSet);
        proxy.transact(parcel, 1);
    }

    /**
     * Completion hook that removes the finished task source from the connector's pending set while
     * holding connector.lock.
     */
    @Override
    public void onComplete(tasks.Task task) {
        service.ServiceConnector connector = (service.ServiceConnector) this.first;
        tasks.TaskSource source = (tasks.TaskSource) this.second;
        synchronized (connector.lock) {
            connector.pendingSources.remove(source);
        }
    }

    /**
     * Delivers every buffered event map to the new sink in insertion order, empties the buffer,
     * then stores the sink in second for later events.
     */
    @Override
    public void onListen(EventChannel.EventSink sink) {
        final ArrayList arrayList = (ArrayList) this.first;
        while (true) {
            for (Map map : (ArrayList<Map>) arrayList) {
                sink.success(map);
            }
            arrayList.clear();
            this.second = sink;
            return;
        }
    }

    @Override
    public void updateViewSize(int viewId, int height) {
        PlatformViewsController2 controller = (PlatformViewsController2) second;
        // A view id known to the controller in second is handled there; every other id goes to the
        // handler reached through first. The methods below follow the same routing.
        if (controller.getPlatformViewById(viewId) != null) {
            controller.channelHandler.updateViewSize(viewId, height);
            return;
        }
        ((PlatformViewsController) first).channelHandler.updateViewSize(viewId, height);
    }

    /**
     * Follows the same routing: ids owned by the second controller report false without consulting
     * the first.
     */
    @Override
    public boolean usesVirtualDisplay(int viewId) {
        return ((PlatformViewsController2) second).getPlatformViewById(viewId) != null ? false : ((PlatformViewsController) first).usesVirtualDisplay(viewId);
    }

    /**
     * Returns false when the second controller has no JNI handle, without calling into native
     * code.
     */
    @Override
    public boolean isSurfaceControlEnabled() {
        FlutterJNI jni = ((PlatformViewsController2) second).flutterJNI;
        return jni != null && jni.IsSurfaceControlEnabled();
    }

    /**
     * Only ids unknown to the second controller are forwarded. For views that controller owns,
     * this call does nothing.
     */
    @Override
    public void onOffsetChanged(int viewId, double offset, double height) {
        if (((PlatformViewsController2) second).getPlatformViewById(viewId) != null) {
        } else {
            ((PlatformViewsController) first).channelHandler.onOffsetChanged(viewId, offset, height);
        }
    }

    /**
     * Stays null until handleSpan adds its first span, so a null result means no emoji span was
     * applied.
     */
    @Override
    public Object getResult() {
        return (emoji.SpannableBuilder) first;
    }

    @Override
    public boolean handleSpan(CharSequence sequence, int start, int end, emoji.EmojiMetadata metadata) {
        // Metadata with flag bit 4 set is skipped, and true is returned for it just as for an
        // added span.
        if ((metadata.flags & 4) > 0) {
            return true;
        }
        if (((emoji.SpannableBuilder) first) == null) {
            // The builder is created on the first span. A Spannable input is wrapped directly, and
            // any other sequence is copied into a SpannableString.
            first = new emoji.SpannableBuilder(sequence instanceof Spannable ? (Spannable) sequence : new SpannableString(sequence));
        }
        ((measurement.SpanFactory) second).getClass();
        emoji.EmojiSpan span = new emoji.EmojiSpan(metadata);
        ((emoji.SpannableBuilder) first).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    @Override
    public void removeView(int viewId) {
        if (((PlatformViewsController2) second).getPlatformViewById(viewId) != null) {
            ((PlatformViewsController2) second).channelHandler.removeView(viewId);
        } else {
            ((PlatformViewsController) first).channelHandler.removeView(viewId);
        }
    }

    /**
     * The lookup is repeated instead of cached. A null from both controllers means the id is
     * unknown.
     */
    @Override
    public View getPlatformViewById(int viewId) {
        if (((PlatformViewsController2) second).getPlatformViewById(viewId) != null) {
            return ((PlatformViewsController2) second).getPlatformViewById(viewId);
        }
        return ((PlatformViewsController) first).getPlatformViewById(viewId);
    }

    /**
     * Creation requests go straight to the first controller's handler, without the id routing used
     * elsewhere.
     */
    @Override
    public void createView(flutterbridge.CreationRequest request) {
        ((PlatformViewsController) first).channelHandler.createView(request);
    }

    /**
     * Ids already owned by the second controller are not forwarded.
     */
    @Override
    public void createAndroidView(flutterbridge.ViewRequest viewRequest, flutterbridge.ViewRequestCallback requestCallback) {
        if (((PlatformViewsController2) second).getPlatformViewById(viewRequest.viewId) != null) {
        } else {
            ((PlatformViewsController) first).channelHandler.createAndroidView(viewRequest, requestCallback);
        }
    }

    @Override
    public void dispatchTouchEvent(flutterbridge.ViewEvent viewEvent) {
        if (((PlatformViewsController2) second).getPlatformViewById(viewEvent.viewId) != null) {
            ((PlatformViewsController2) second).channelHandler.dispatchTouchEvent(viewEvent);
        } else {
            ((PlatformViewsController) first).channelHandler.dispatchTouchEvent(viewEvent);
        }
    }

    /**
     * Both controllers drop their bridge. attachAccessibilityBridge below sets the same listener
     * on both.
     */
    @Override
    public void detachAccessibilityBridge() {
        ((PlatformViewsController) this.first).detachAccessibilityBridge();
        ((PlatformViewsController2) this.second).detachAccessibilityBridge();
    }

    @Override
    public void disposeAndroidView(int viewId) {
        if (((PlatformViewsController2) second).getPlatformViewById(viewId) != null) {
            ((PlatformViewsController2) second).channelHandler.disposeAndroidView(viewId);
        } else {
            ((PlatformViewsController) first).channelHandler.disposeAndroidView(viewId);
        }
    }

    @Override
    public void attachAccessibilityBridge(AccessibilityBridge listener) {
        ((PlatformViewsController) first).accessibilityEventsDelegate.accessibilityBridge = listener;
        ((PlatformViewsController2) second).accessibilityEventsDelegate.accessibilityBridge = listener;
    }

    /**
     * Only the first controller's flag changes, reached through the controller held by its channel
     * handler.
     */
    @Override
    public void setEnabled(boolean enabled) {
        ((PlatformViewsController) ((PlatformViewsController) first).channelHandler.controller).synchronizeToNativeViewHierarchy = enabled;
    }

    /**
     * Creates a view in the second controller. The view type must be registered, params are
     * decoded with the standard codec or passed as null, and the view is stored under the
     * request's id with the requested layout direction.
     */
    @Override
    public void createPlatformView(flutterbridge.CreationRequest request) {
        final PlatformViewsController2 controller =
                (PlatformViewsController2) ((PlatformViewsController2) second).channelHandler.controller;
        final PlatformViewRegistryImpl registry = controller.registry;
        final String viewType = request.viewType;
        final int viewId = request.viewId;
        final ViewFactory viewFactory = registry.viewFactories.get(viewType);
        if (viewFactory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        ByteBuffer params = request.params;
        Object args = params != null ? StandardMessageCodec.INSTANCE.decodeMessage(params) : null;
        PlatformView platformView = viewFactory.create(controller.context, args);
        View view = platformView.getView();
        // A factory that returns no view is rejected before anything is stored, so this path never
        // adds a view-less entry to platformViews.
        if (view == null) {
            throw new IllegalStateException("PlatformView#getView() returned null, but an Android view reference was expected.");
        }
        view.setLayoutDirection(request.direction);
        controller.platformViews.put(viewId, platformView);
    }

    /**
     * Id assignment always comes from the first controller's handler.
     */
    @Override
    public long getCreatedViewId(flutterbridge.CreationRequest request) {
        return ((PlatformViewsController) first).channelHandler.getCreatedViewId(request);
    }

    /**
     * Chooses how to instantiate typeInfo, trying in order enum collections, a no-argument
     * constructor and defaults for collection and map types. Failing those, it returns an error
     * for interfaces and abstract classes, or a reflective creator for the raw type.
     */
    public construct.InstanceFactory createFactory(types.TypeInfo typeInfo) {
        Type type = typeInfo.type;
        Class rawType = typeInfo.rawType;
        HashMap instanceCreators = (HashMap) this.first;
        // A registered creator for either the exact type or the raw type is not handled here and
        // throws ClassCastException.
        if (instanceCreators.get(type) != null) {
            throw new ClassCastException();
        }
        if (instanceCreators.get(rawType) != null) {
            throw new ClassCastException();
        }
        construct.EnumCollectionFactory enumFactory;
        // EnumSet subtypes and EnumMap itself need the element or key type from type, so they get
        // the type-aware factory before any constructor search.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            enumFactory = new construct.EnumCollectionFactory(type, 0);
        } else if (rawType == EnumMap.class) {
            enumFactory = new construct.EnumCollectionFactory(type, 1);
        } else {
            enumFactory = null;
        }
        if (enumFactory != null) {
            return enumFactory;
        }
        // Runs the configured filters before any reflective constructor lookup.
        construct.FilterUtil.checkFilters((ArrayList) this.second);
        construct.InstanceFactory constructorFactory = null;
        // Abstract types, including interfaces, skip the constructor search entirely.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            Constructor declaredConstructor = null;
            try {
                // A null parameter-type array asks for the no-argument constructor.
                declaredConstructor = rawType.getDeclaredConstructor((Class[]) null);
            } catch (NoSuchMethodException e) {
                // no no-args constructor; the factories below are tried instead
            }
            if (declaredConstructor != null) {
                common.Util accessor = reflection.ReflectionHelper.ACCESSOR;
                String message;
                try {
                    // When the constructor cannot be made accessible, an error factory carrying
                    // the message is returned instead of throwing here.
                    declaredConstructor.setAccessible(true);
                    message = null;
                } catch (Exception e) {
                    message = "Failed making constructor '" + reflection.ReflectionHelper.describe(declaredConstructor)
                            + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                            + e.getMessage() + reflection.ReflectionHelper.troubleshootingSuffix(e);
                }
                if (message != null) {
                    constructorFactory = new unnamed.ErrorFactory(message, 2);
                } else {
                    constructorFactory = new ReflectiveCreator(15, declaredConstructor);
                }
            }
        }
        if (constructorFactory != null) {
            return constructorFactory;
        }
        construct.InstanceFactory factory = null;
        // For example, a raw type of List is abstract, so no constructor is tried. It is a
        // Collection but neither SortedSet, Set nor Queue, so CollectionFactory(2) is chosen. A
        // concrete ArrayList never gets here, because its no-argument constructor wins earlier.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                factory = new DefaultFactory(29);
            } else if (Set.class.isAssignableFrom(rawType)) {
                factory = new construct.CollectionFactory(0);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                factory = new construct.CollectionFactory(1);
            } else {
                factory = new construct.CollectionFactory(2);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // The checks run from most to least specific. A ConcurrentNavigableMap is also a
            // ConcurrentMap and a SortedMap, so it must be tested first.
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                factory = new construct.CollectionFactory(3);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                factory = new construct.CollectionFactory(4);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                factory = new construct.CollectionFactory(5);
            } else if (type instanceof ParameterizedType
                    && !String.class.isAssignableFrom(
                            new types.TypeInfo<>(((ParameterizedType) type).getActualTypeArguments()[0]).rawType)) {
                // maps whose key type is not a String
                factory = new construct.CollectionFactory(6);
            } else {
                // For example, Map<String, Integer> and a raw Map both land here, while
                // Map<Integer, String> takes the branch above because its key type is not String.
                factory = new DefaultFactory(28);
            }
        }
        if (factory != null) {
            return factory;
        }
        // Only types with no default left reach this point. Interfaces and abstract classes get an
        // error factory instead of an instance.
        String error = checkInstantiable(rawType);
        if (error != null) {
            return new unnamed.ErrorFactory(error, 1);
        }
        // Concrete types without a usable no-argument constructor are created reflectively from
        // the raw class.
        return new ReflectiveCreator(16, rawType);
    }

    /**
     * Tag 19 forwards the exception to the callback in first. Every other tag reports it on the
     * pending call in second.
     */
    @Override
    public void onException(Exception exception) {
        switch (this.tag) {
            case 19:
                ((securestorage.Callback) this.first).onException(exception);
                break;
            default:
                calls.PendingCall.reportError((calls.PendingCall) this.second, exception);
                break;
        }
    }

    /**
     * Tag 19 handles a biometric result for the secure store in second. Every other tag answers
     * the pending method call in second.
     */
    @Override
    public void handleResult(Object result) {
        switch (this.tag) {
            case 19: {
                BiometricPrompt.AuthenticationResult authenticationResult =
                        (BiometricPrompt.AuthenticationResult) result;
                securestorage.Callback callback = (securestorage.Callback) first;

                try {
                    securestorage.SecureStore prefs = (securestorage.SecureStore) second;
                    // Rebuilds the store's cipher from the one unlocked by authentication. If this
                    // fails, the exception goes to the callback once and success is not signalled.
                    prefs.cipher = prefs.cipherFactory.create(prefs.context, authenticationResult.getCryptoObject().getCipher());
                    Log.d("FlutterSecureStorage", "Biometric authentication succeeded");
                } catch (Exception exception) {
                    Log.e("FlutterSecureStorage", "Failed to initialize storage cipher after authentication", exception);
                    callback.onException(exception);
                    return;
                }
                // Signals success with null, because the cipher is already installed on the store.
                callback.handleResult(null);
                break;
            }
            default: {
                calls.PendingCall pendingCall = (calls.PendingCall) second;

                // The pending call bundles the plugin, the channel result and the method call
                // being answered.
                final securestorage.StoragePlugin plugin = (securestorage.StoragePlugin) pendingCall.plugin;
                final MethodChannel.Result methodResult = (MethodChannel.Result) pendingCall.result;
                try
                {
                    final MethodCall methodCall = (MethodCall) pendingCall.call;
                    switch ((String) methodCall.method)
                    {
                        case "write":
                            {
                                String key = securestorage.StoragePlugin.getKey(plugin, methodCall);
                                String value = ((String) ((Map) methodCall.arguments).get("value"));
                                // A missing value is rejected with error code "null", and nothing
                                // is written.
                                if (value == null)
                                {
                                    methodResult.error("null", null, null);
                                    break;
                                }
                                final securestorage.SecureStore prefs = plugin.storage;
                                prefs.getClass();
                                try
                                {
                                    prefs.write(key, value);
                                }
                                catch (Exception e)
                                {
                                    // When handleError returns true the write is retried once, and
                                    // a second failure escapes to the outer catch. When it returns
                                    // false, the original exception goes there directly.
                                    if (!prefs.handleError("write", key, e)) throw e;
                                    prefs.write(key, value);
                                }
                                methodResult.success(null);
                                break;
                            }
                        case "read":
                            {
                                final String keyInner = securestorage.StoragePlugin.getKey(plugin, methodCall);
                                // A missing key is answered with null, and the cipher is never
                                // touched.
                                if (!plugin.storage.preferences.contains(keyInner))
                                {
                                    methodResult.success(null);
                                }
                                else
                                {
                                    final securestorage.SecureStore prefs = plugin.storage;
                                    prefs.getClass();
                                    final Charset charset = securestorage.SecureStore.CHARSET;
                                    String value = null;
                                    try
                                    {
                                        final String str = prefs.preferences.getString(keyInner, null);
                                        final securestorage.StorageOptions options = prefs.options;
                                        // In plain-text mode without encryption the stored string
                                        // is returned as is. Otherwise it is Base64-decoded,
                                        // decrypted, and turned into a string with the store's
                                        // charset.
                                        if (options.plainText && !options.encrypted)
                                        {
                                            value = str;
                                        }
                                        else if (str != null)
                                        {
                                            value = new String(prefs.cipher.decrypt(Base64.decode(str, Base64.DEFAULT)), charset);
                                        }
                                    }
                                    catch (Exception exception)
                                    {
                                        // Same retry-once rule as write: the read is repeated only
                                        // if handleError allows it.
                                        if (!prefs.handleError("read", keyInner, exception)) throw exception;
                                        final String string = prefs.preferences.getString(keyInner, null);
                                        final securestorage.StorageOptions options = prefs.options;
                                        if (options.plainText && !options.encrypted)
                                        {
                                            value = string;
                                        }
                                        else if (string != null)
                                        {
                                            value = new String(prefs.cipher.decrypt(Base64.decode(string, Base64.DEFAULT)), charset);
                                        }
                                    }
                                    methodResult.success(value);
                                }
                                break;
                            }
                        case "readAll":
                            {
                                final securestorage.SecureStore prefs2 = plugin.storage;
                                prefs2.getClass();
                                Object value3;
                                try
                                {
                                    value3 = prefs2.readAll();
                                }
                                catch (Exception e)
                                {
                                    if (!prefs2.handleError("readAll", null, e)) throw e;
                                    value3 = prefs2.readAll();
                                }
                                methodResult.success(value3);
                                break;
                            }
                        case "containsKey":
                            {
                                String key = securestorage.StoragePlugin.getKey(plugin, methodCall);
                                // Reports presence in preferences only, without reading or
                                // decrypting the value.
                                methodResult.success(Boolean.valueOf(plugin.storage.preferences.contains(key)));
                                break;
                            }
                        case "delete":
                            {
                                String key = securestorage.StoragePlugin.getKey(plugin, methodCall);
                                SharedPreferences.Editor editor = plugin.storage.preferences.edit();
                                editor.remove(key);
                                // apply writes asynchronously, so success is reported before the
                                // change reaches disk, although in-memory reads see it at once.
                                editor.apply();
                                methodResult.success(null);
                                break;
                            }
                        case "deleteAll":
                            {
                                SharedPreferences.Editor editor = plugin.storage.preferences.edit();
                                editor.clear();
                                editor.apply();
                                methodResult.success(null);
                                break;
                            }
                        case "isDeviceSecure":
                            {
                                methodResult.success(Boolean.valueOf(plugin.storage.isDeviceSecure()));
                                break;
                            }
                        case "isBiometricAvailable":
                            {
                                boolean available = false;
                                final securestorage.SecureStore store = plugin.storage;
                                // canAuthenticate with authenticator flags needs API 30 (R). On
                                // those releases both the biometric check and device security must
                                // pass; older releases check only device security.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    BiometricManager bioMgr =
                                            (BiometricManager)
                                                    store.context.getSystemService(BiometricManager.class);

                                    available =
                                            (bioMgr != null
                                                    && bioMgr.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS
                                                    && store.isDeviceSecure())
                                                    ? true
                                                    : false;
                                } else {
                                    available = store.isDeviceSecure();
                                }
                                methodResult.success(Boolean.valueOf(available));
                                break;
                            }
                        default:
                            {
                                // Any method name not matched above is answered with
                                // notImplemented.
                                methodResult.notImplemented();
                            }
                    }
                }
                catch (Exception exception)
                {
                    // In this role first holds the storage options. With resetOnError off, the
                    // exception is reported; with it on, every stored entry is cleared and the
                    // call succeeds with a reset message, and only a failure of the clear itself
                    // is reported.
                    if (!((securestorage.StorageOptions) this.first).resetOnError)
                    {
                        calls.PendingCall.reportError(pendingCall, exception);
                        return;
                    }
                    try
                    {
                        final SharedPreferences.Editor edit = plugin.storage.preferences.edit();
                        edit.clear();
                        edit.apply();
                        methodResult.success("Data has been reset");
                    }
                    catch (Exception ex)
                    {
                        calls.PendingCall.reportError(pendingCall, ex);
                    }
                }
                break;
            }
        }
    }

    /**
     * Tag 12 describes its map and tag 24 describes the wrapped task. Other tags use Object's
     * default form.
     */
    public String toString() {
        switch (this.tag) {
            case 12:
                return ((HashMap) first).toString();
            case 24:
                return second.toString();
            default:
                return super.toString();
        }
    }

    /**
     * The generic cast lets any Throwable, including checked ones, be thrown without a throws
     * clause. The return type lets callers write throw sneakyThrow(t), so flow analysis sees the
     * branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
