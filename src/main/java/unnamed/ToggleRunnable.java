/*
 * Sets the network monitor's listener state when run on the handler: mode 0 calls setNotVpn(true),
 * and modes 1, 2 or any other value call setNotVpn(false).
 */
package unnamed;

import listener.NetworkStateListener;
import monitor.NetworkChangeMonitor;

public final class ToggleRunnable implements Runnable {
    /**
     * NetworkChangeCallback posts 0 when the network is not a VPN, 1 for a VPN transport, and 2
     * for other capabilities.
     */
    public final int mode;
    public final NetworkChangeMonitor monitor;

    public ToggleRunnable(int i, NetworkChangeMonitor monitor) {
        this.mode = i;
        this.monitor = monitor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        NetworkChangeMonitor networkMonitor = this.monitor;
        switch (i) {
            case 0:
                ((NetworkStateListener) networkMonitor.listener).setNotVpn(true);
                break;
            case 1:
                ((NetworkStateListener) networkMonitor.listener).setNotVpn(false);
                break;
            default:
                ((NetworkStateListener) networkMonitor.listener).setNotVpn(false);
                break;
        }
    }
}
