/*
 * Tests MultiHandler in several Play services roles: a binder call that sends a request and
 * settles a Task, a fallback for failed app set id results, a package manager wrapper, ads
 * initializer and signal callbacks, consent and permission answers, and a credential-clearing
 * callback. The fake service binder checks the parcel layout the call writes and replies through
 * the callback binder it receives, so one transaction both verifies the request and completes the
 * Task. The status it replies with selects which branch of the app set id fallback is taken.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdapterInitStatus;
import ads.AdsInitializer;
import api.ApiFailure;
import callbacks.ClientApi;
import com.google.android.gms.ads.nonagon.signalgeneration.zzap;
import events.ErrorInfo;
import failures.Failure;
import outcomes.Outcome;
import remote.RemoteClient;
import remote.RemoteServiceProxy;
import requests.RemoteRequest;
import shared.SharedHolder;
import storage.StorageError;
import support.SupportHolder;
import tasks.Task;
import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerPlayServicesTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * After checking the interface token the fake reads the callback binder, an int that must be 1
     * and the request's string, then calls the callback with the status followed by a Bundle
     * echoing that string as id on status 0, or the string failed otherwise.
     */
    static Binder service(int status) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("test.IService");
                IBinder callback = data.readStrongBinder();
                assertEquals(1, data.readInt());
                Parcel answer = Parcel.obtain();
                answer.writeInt(status);
                Bundle body = new Bundle();
                body.putString("id", data.readString());
                if (status == 0) answer.writeBundle(body); else answer.writeString("failed");
                try {
                    callback.transact(1, answer, null, 0);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                // writeNoException marks the reply as a normal return for the calling side.
                reply.writeNoException();
                return true;
            }
        };
    }

    static Task call(int status) {
        RemoteRequest request = new RemoteRequest() {
            public int describeContents() { return 0; }
            // Writes only req-1, which the fake service echoes back under id.
            public void writeToParcel(Parcel dest, int flags) { dest.writeString("req-1"); }
        };
        TaskSource source = new TaskSource();
        // accept performs the binder transaction, whose callback settles the Task held by source.
        new MultiHandler(new ClientApi(), request).accept(new RemoteClient(new RemoteServiceProxy(service(status), "test.IService")), source);
        return source.task;
    }

    @Test
    public void binderCallSendsRequestAndAppSetFallbackHandlesFailureCodes() throws Exception {
        Task ok = call(0);
        assertEquals("req-1", ((Bundle) ok.await()).getString("id"));
        MultiHandler continuation = new MultiHandler(0, new SharedHolder(null, new SupportHolder(null)));
        // A successful task is handed back as the very same object.
        assertSame(ok, continuation.handleAppSetIdResult(ok));
        // Status 17 is replaced by a locally produced successful task instead of the failure.
        Task local = (Task) continuation.handleAppSetIdResult(call(17));
        assertTrue(local.isSuccessful());
        // Status 43003 falls back the same way, giving a result equal to the one for 17.
        assertEquals(local.await(), ((Task) continuation.handleAppSetIdResult(call(43003))).await());
        // Statuses 43000 and 15 become failures with their own messages instead of the remote
        // failure.
        assertTrue(((Task) continuation.handleAppSetIdResult(call(43000))).getException().getMessage().contains("internal error"));
        assertTrue(((Task) continuation.handleAppSetIdResult(call(15))).getException().getMessage().contains("timed out"));
        Task other = call(8);
        // Any other status, here 8, returns the original task, whose exception is an ApiFailure
        // carrying that code.
        assertSame(other, continuation.handleAppSetIdResult(other));
        assertEquals(8, ((ApiFailure) other.getException()).status.code);
    }

    @Test
    public void packageManagerWrapperTakesFlagsFirst() throws Exception {
        // Both lookups take the flags first and the package name second.
        MultiHandler wrapper = new MultiHandler(0, ctx);
        assertEquals(ctx.getPackageName(), wrapper.getAppInfo(0, ctx.getPackageName()).packageName);
        assertEquals(ctx.getPackageName(), wrapper.getPackageDetails(0, ctx.getPackageName()).packageName);
        // The test app is not reported as an instant app caller.
        assertFalse(wrapper.isInstantAppCaller());
    }

    @Test
    public void adsCallbacksGiveAdapterMapAndSignalsOrFailedFuture() throws Exception {
        // The initializer map holds an AdapterInitStatus under the MobileAds class name.
        assertTrue(new MultiHandler(0, new AdsInitializer()).getInitializers().get("com.google.android.gms.ads.MobileAds") instanceof AdapterInitStatus);
        List<Object> asked = new ArrayList<>();
        Bundle signals = new Bundle();
        // The subclass records every argument it is given and throws when the context is null, so
        // both the normal call and its failure are observable.
        zzap generator = new zzap(ctx) {
            @Override
            public Request H6(Object c, Object a, String f, Object s, Object q, Bundle e) {
                if (c == null) throw new NullPointerException("no context");
                asked.addAll(Arrays.asList(c, a, f, s, q, e.size()));
                return super.H6(c, a, f, s, q, signals);
            }
        };
        // The future completes with exactly the Bundle the generator returns, after the generator
        // saw the context, a null, BANNER, two more nulls and an empty extras Bundle.
        assertSame(signals, new MultiHandler(0, generator).a_5().get());
        assertEquals(Arrays.asList(ctx, null, "BANNER", null, null, 0), asked);
        // With y cleared the future fails instead, and get wraps the thrown exception in
        // ExecutionException.
        generator.y = null;
        ExecutionException e = assertThrows(ExecutionException.class, () -> new MultiHandler(0, generator).a_5().get());
        assertEquals("no context", e.getCause().getMessage());
    }

    @Test
    public void consentErrorAndNotificationPermissionAnswerTheResult() {
        // One Rec is shared by three separate MultiHandlers so their answers can be checked as one
        // ordered list.
        MultiHandlerFlutterChannelsTest.Rec r = new MultiHandlerFlutterChannelsTest.Rec();
        new MultiHandler(0, r).onEvent(new ErrorInfo(3, "form unavailable"));
        new MultiHandler(0, r).h();
        new MultiHandler(0, r).n(true);
        assertEquals(Arrays.asList("3:form unavailable",
                "permissionRequestInProgress:Another permission request is already in progress", true), r.got);
    }

    @Test
    public void clearCredentialCallbackGivesUnitOrClearFailed() {
        List<Object> got = new ArrayList<>();
        // The callback hands each Outcome's value to the function: Unit on success, and on error a
        // Result.Failure wrapping a Failure.
        MultiHandler callback = new MultiHandler(0, (kotlin.jvm.functions.Function1<Object, Object>) o -> got.add(((Outcome) o).value));
        // A null result still counts as success and gives Unit.
        callback.onResult(null);
        callback.onError(new StorageError("no provider"));
        assertSame(kotlin.Unit.INSTANCE, got.get(0));
        Failure failure = (Failure) ((kotlin.Result.Failure) got.get(1)).exception;
        // The Failure takes Clear Failed as its code and keeps the storage error's message.
        assertEquals(Arrays.asList("Clear Failed", "no provider"), Arrays.asList(failure.code, failure.getMessage()));
    }
}
