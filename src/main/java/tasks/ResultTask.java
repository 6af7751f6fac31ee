package tasks;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.H2_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import analytics.AppInfo;
import analytics.ListenerConfig;
import analytics.ParcelableList;
import analytics.ResultCallback;
import analytics.TaskExecutor;
import analytics.TypedListCallback;

/**
 * Asks the service for a list that comes back through a callback binder: kind 10 the trigger URIs
 * for the extras Bundle given, any other kind the upload batches for the ListenerConfig given. The
 * list is put in result, whose waiters are then notified.
 */
public final class ResultTask implements Runnable {
    public final TaskExecutor executor;
    public final AtomicReference result;
    public final AppInfo info;
    public final Object request;
    public final int kind;

    public ResultTask(TaskExecutor executor, AtomicReference result, AppInfo info, Object request, int kind) {
        this.executor = executor;
        this.result = result;
        this.info = info;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Each run makes its own callback binder, but every answer lands in the shared result.
        Receiver receiver = new Receiver(result, kind);
        // For kind 10 the request must be a Bundle, otherwise a ListenerConfig. A wrong type
        // throws ClassCastException here.
        if (kind == 10) {
            executor.service.registerCallback(info, (Bundle) request, receiver);
        } else {
            executor.service.fetchConfig(info, (ListenerConfig) request, receiver);
        }
    }

    /** The callback binder: transaction 2 carries the list (trigger URIs) or a ParcelableList (batches). */
    static final class Receiver extends Binder implements TypedListCallback, ResultCallback {
        private final AtomicReference result;
        private final int kind;

        Receiver(AtomicReference result, int kind) {
            this.result = result;
            this.kind = kind;
        }

        @Override
        public IBinder asBinder() {
            // The receiver is itself the Binder the service calls back on.
            return this;
        }

        @Override
        public void sendTypedList(List list) {
            // The set and notify happen under result's monitor, so a waiter locked on result sees
            // the list once woken. notify wakes only one waiter.
            synchronized (result) {
                result.set(list);
                result.notify();
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 2) {
                // Returning false leaves every code but 2 unhandled.
                return false;
            }
            if (kind == 10) {
                // enforceInterface throws SecurityException when the descriptor in data differs,
                // before any list is read.
                data.enforceInterface("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
                sendTypedList(data.createTypedArrayList(Bundle.CREATOR));
            } else {
                data.enforceInterface("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
                // The batches arrive wrapped in a ParcelableList, and only its items reach result.
                sendTypedList(((ParcelableList) H2_2.a(data, ParcelableList.CREATOR)).items);
            }
            return true;
        }
    }
}
