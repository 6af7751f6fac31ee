/*
 * Starts the tunnel by taking config bytes from the intent, or from the "config" file in the
 * service's files directory when the intent has none. The bytes are stored on the service, and a
 * tm is built from them, stored and started. Then the start-foreground coroutine runs on the main
 * thread. Any exception, such as a missing file, is logged and passed to the stop coroutine.
 */
package app.vpn

import android.content.Intent
import android.util.Log
import io.tm.android.x_android.Tm
import io.tm.android.x_android.X_android
import monster.nunu.tm_android.TmVpnService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class VpnStartJob(
    private val intent: Intent,
    private val vpnService: TmVpnService,
    private val tmService: TmVpnService,
) {
    public suspend fun run() {
        try {
            // The config passed in the intent wins; otherwise the saved file is used.
            if (intent.getByteArrayExtra("config") == null) {
                val configFile: String = "${vpnService.filesDir.path}/config"
                val config: File = File(configFile)
                // A missing file throws here, so the catch ends the start with that error.
                if (!config.exists()) throw Exception("config file not found")
                vpnService.config = config.readBytes()
            } else {
                vpnService.config = intent.getByteArrayExtra("config")!!
            }
            val tm: Tm = X_android.new_(vpnService.config, tmService)
            // The tm is stored before start(), so the service holds it even when start() throws.
            vpnService.tm = tm
            tm.start()
            withContext(Dispatchers.Main, StartForegroundCoroutine(vpnService, null) as suspend CoroutineScope.() -> Unit)
        } catch (e: Exception) {
            Log.e("failed to start", e.toString())
            withContext(Dispatchers.Main, StopVpnCoroutine(vpnService, e, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
