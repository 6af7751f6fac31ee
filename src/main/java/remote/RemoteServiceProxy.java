package remote;

import android.os.IBinder;

/** The client side of a service binder: its interface descriptor and the remote binder. */
public class RemoteServiceProxy {
    public final IBinder remote;
    public final String descriptor;

    /**
     * Holds the binder as given; a call on a binder whose process has died fails with
     * RemoteException.
     */
    public RemoteServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
