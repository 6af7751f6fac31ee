package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a binder interface; a RemoteException comes out unchecked. */
public class BinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;
    public final int kind;

    public BinderProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Every request starts with the descriptor token; write the arguments after it.
     */
    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data under code and returns the reply, past its exception header; the caller recycles it. */
    public Parcel transactForResult(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows any exception the service wrote into the reply header, before the caller
            // reads results.
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            // The reply is recycled only on failure; on success the caller owns it.
            reply.recycle();
            throw e.rethrowAsRuntimeException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // data is always recycled here, so callers must not touch it after the call.
            data.recycle();
        }
    }

    public void transactVoid(Parcel data, int code) {
        transactForResult(data, code).recycle();
    }

    /** One-way call of a callback interface's single method, transaction 2. */
    public void transact(Parcel data) {
        try {
            // One-way: returns without waiting, and there is no reply parcel.
            remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
    }
}
