// Stand-in for Play services' Identity service proxy.
package app.core;

import android.os.IBinder;

public class ServiceProxy extends BaseProxy {
    public ServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.auth.api.identity.internal.ISignInService");
    }
}
