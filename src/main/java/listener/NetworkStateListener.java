package listener;

/**
 * Told whether the current network is a VPN.
 */
public interface NetworkStateListener {
    /**
     * The flag is inverted: true means the current network is not a VPN.
     */
    void setNotVpn(boolean notVpn);
}
