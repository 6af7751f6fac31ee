// Stand-in for the device's VPN builder under Robolectric (a shadow): it keeps what the app sets,
// and establish hands back one end of a pipe as the tun.
package device;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    public static ShadowVpnBuilder last;
    public static ParcelFileDescriptor peer;
    public String session;
    public int mtu;
    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> allowed = new ArrayList<>();
    public final List<String> disallowed = new ArrayList<>();
    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder setSession(String name) {
        session = name;
        return builder;
    }

    @Implementation
    protected VpnService.Builder setMtu(int value) {
        mtu = value;
        return builder;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        // Stores the address unchecked, unlike VpnService.Builder, which throws
        // IllegalArgumentException for an invalid address or prefix length.
        addresses.add(address + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(address + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) {
        allowed.add(packageName);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        disallowed.add(packageName);
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws java.io.IOException {
        // Always hands back a pipe end here, while the real establish returns null when the app is
        // not prepared.
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        peer = pipe[1];
        last = this;
        return pipe[0];
    }
}
