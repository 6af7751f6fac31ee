/*
 * Stops the tunnel by closing and clearing the service's descriptor and tm. A failure while
 * closing is reported on the main thread. The stop-self coroutine then runs on the main thread,
 * whether or not closing failed, because it sits outside the try.
 */
package app.vpn

import android.util.Log
import monster.nunu.tm_android.TmVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class VpnStopJob(
    private val service: TmVpnService,
) {
    public suspend fun run() {
        try {
            service.descriptor?.close()
            service.descriptor = null
            service.tm?.close()
            service.tm = null
            Log.d("x", "closed")
        } catch (e: Exception) {
            withContext(Dispatchers.Main, ReportErrorCoroutine(e, null) as suspend CoroutineScope.() -> Unit)
        }
        withContext(Dispatchers.Main, StopSelfLoggingCoroutine(service, service, null) as suspend CoroutineScope.() -> Unit)
    }
}
