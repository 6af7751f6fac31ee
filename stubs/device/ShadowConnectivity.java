// Stand-in for the device's connection table under Robolectric (a shadow of ConnectivityManager):
// a connection's owner is the uid registered for its protocol and addresses, else -1 (INVALID_UID).
package device;

import android.net.ConnectivityManager;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

@Implements(ConnectivityManager.class)
public class ShadowConnectivity extends ShadowConnectivityManager {
    public static final Map<String, Integer> owners = new HashMap<>();

    public static String key(int protocol, InetSocketAddress local, InetSocketAddress remote) {
        return protocol + " " + local + " " + remote;
    }

    @Implementation
    protected int getConnectionOwnerUid(int protocol, InetSocketAddress local, InetSocketAddress remote) {
        return owners.getOrDefault(key(protocol, local, remote), -1);
    }
}
