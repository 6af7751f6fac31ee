/*
 * Restarts the tunnel on the service by closing and clearing the current descriptor and tm. It
 * then reports STOPPED and STARTING, builds a new tm from the config the service already holds,
 * and reports STARTED once it runs. Any exception is logged, uploaded and sent as an error, and
 * then the stop-foreground coroutine runs on the main thread.
 */
package app.vpn

import android.util.Log
import io.tm.android.x_android.Tm
import io.tm.android.x_android.X_android
import monster.nunu.tm_android.TmVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class VpnRestartJob(
    private val vpnService: TmVpnService,
    private val service: TmVpnService,
) {
    public suspend fun run() {
        try {
            vpnService.descriptor?.close()
            // Each handle is nulled right after closing, so the safe-call closes in later runs
            // skip it.
            vpnService.descriptor = null
            vpnService.tm?.close()
            vpnService.tm = null
            Log.d("x", "closed")
            Log.d("parcelFileDescriptor", "close")
            vpnService.setState(TunnelState.STOPPED)
            vpnService.setState(TunnelState.STARTING)
            val tm: Tm = X_android.new_(vpnService.config, service)
            vpnService.tm = tm
            tm.start()
            vpnService.setState(TunnelState.STARTED)
        } catch (e: Exception) {
            X_android.uploadLog("failed to restart tm: $e")
            EventSinkHandler.sendError(e.toString())
            // The handles are closed and cleared again here because the new tm may already be
            // stored when start() throws.
            vpnService.descriptor?.close()
            vpnService.descriptor = null
            vpnService.tm?.close()
            vpnService.tm = null
            withContext(Dispatchers.Main, StopForegroundCoroutine(service, vpnService, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
