// Stand-in for the device's VPN support under Robolectric (a shadow): protect accepts any open fd.
package device;

import android.net.VpnService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VpnService.class)
public class ShadowVpnService extends org.robolectric.shadows.ShadowVpnService {
    public static final List<Integer> protectedFds = new ArrayList<>();

    /**
     * Any fd of 0 or more counts as protected here, even a closed one.
     */
    @Implementation
    protected boolean protect(int fd) {
        protectedFds.add(fd);
        return fd >= 0;
    }
}
