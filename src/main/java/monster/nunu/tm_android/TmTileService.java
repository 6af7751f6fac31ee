package monster.nunu.tm_android;

import android.content.Intent;
import android.service.quicksettings.TileService;

import app.vpn.TunnelState;

/**
 * The quick-settings tile: a click stops the tunnel while it runs, else starts it from the saved
 * config.
 */
public class TmTileService extends TileService {
    @Override
    public void onClick() {
        Intent intent = new Intent(this, TmVpnService.class);
        // Reads the service's static state; any state but STARTED sends a start intent, even while
        // the tunnel is starting.
        if (TmVpnService.state == TunnelState.STARTED) {
            intent.setAction(TmVpnService.ACTION_STOP);
        }
        startService(intent);
    }
}
