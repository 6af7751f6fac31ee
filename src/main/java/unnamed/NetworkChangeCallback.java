/*
 * Receives ConnectivityManager network callbacks and acts by mode; both modes log availability and
 * link-property changes. Mode 0 handles capability changes by posting a ToggleRunnable with mode
 * 0, 1 or 2 on the monitor's handler. Any other mode handles link-property changes: it re-reads
 * the network's LinkProperties, wraps its DNS servers and link addresses in AddressStringLists,
 * and passes them with the interface name to X_android.updateDefaultNICInfo.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import io.tm.android.x_android.X_android;
import monitor.NetworkChangeMonitor;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    /**
     * 0 handles capability changes; any other value handles link-property changes.
     */
    public final int mode;
    public final NetworkChangeMonitor host;

    public NetworkChangeCallback(int i, NetworkChangeMonitor monitor) {
        this.mode = i;
        this.host = monitor;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        int i = this.mode;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(network, "network");
                super.onAvailable(network);
                Log.d("NetworkChangeMonitor", "Network is available " + network);
                break;
            default:
                Intrinsics.checkNotNullParameter(network, "network");
                super.onAvailable(network);
                Log.d("NetworkChangeMonitor", "Network is available " + network);
                break;
        }
    }

    /**
     * Only modes other than 0 forward anything beyond the log line.
     */
    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        int i = this.mode;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(linkProperties, "linkProperties");
                super.onLinkPropertiesChanged(network, linkProperties);
                Log.d("NetworkChangeMonitor", "Link properties changed: " + linkProperties);
                break;
            default:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(linkProperties, "linkProperties");
                super.onLinkPropertiesChanged(network, linkProperties);
                Log.d("NetworkChangeMonitor", "Link properties changed: " + linkProperties);
                // The properties are fetched again through the monitor's context rather than taken
                // from the argument; getLinkProperties returns null for an unknown network, and
                // then nothing is sent.
                LinkProperties currentProperties = ((ConnectivityManager) ((Context) this.host.context).getSystemService(ConnectivityManager.class)).getLinkProperties(network);
                if (currentProperties != null) {
                    ArrayList dnsServers = new ArrayList();
                    Iterator<InetAddress> dnsIterator = currentProperties.getDnsServers().iterator();
                    while (dnsIterator.hasNext()) {
                        dnsServers.add(dnsIterator.next().getHostAddress());
                    }
                    // The DNS list gets mode 0, so its count comes from getDnsServers; the address
                    // list below gets mode 1, so it counts link addresses, each matching the list
                    // built here.
                    AddressStringList dnsList = new AddressStringList(currentProperties, dnsServers, 0);
                    ArrayList addresses = new ArrayList();
                    Iterator<LinkAddress> addressIterator = currentProperties.getLinkAddresses().iterator();
                    while (addressIterator.hasNext()) {
                        // Only the host address of each LinkAddress is kept, without its prefix
                        // length.
                        addresses.add(addressIterator.next().getAddress().getHostAddress());
                    }
                    AddressStringList addressList = new AddressStringList(currentProperties, addresses, 1);
                    X_android.updateDefaultNICInfo(currentProperties.getInterfaceName(), addressList, dnsList);
                }
                break;
        }
    }

    /**
     * Mode 0 maps the capabilities to a VPN state and posts it; other modes only call super.
     */
    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        int i = this.mode;
        NetworkChangeMonitor monitor = this.host;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
                super.onCapabilitiesChanged(network, networkCapabilities);
                Log.d("NetworkChangeMonitor", "capabilities changed: " + networkCapabilities);
                Handler handler = (Handler) monitor.handler;
                // 15 is NET_CAPABILITY_NOT_VPN, 4 is TRANSPORT_VPN
                if (networkCapabilities.hasCapability(15)) {
                    // The listener update is posted to the monitor's handler, so it runs on that
                    // handler's thread rather than in the callback.
                    handler.post(new ToggleRunnable(0, monitor));
                } else if (networkCapabilities.hasTransport(4)) {
                    handler.post(new ToggleRunnable(1, monitor));
                } else {
                    Log.d("NetworkChangeMonitor", "unknown network capability: " + networkCapabilities);
                    handler.post(new ToggleRunnable(2, monitor));
                }
                break;
            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
                break;
        }
    }
}
