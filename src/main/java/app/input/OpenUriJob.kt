/*
 * Holds a URI until run() asks the host engine to open it.
 */
package app.input

import android.net.Uri

public class OpenUriJob(
    private val host: InputHost,
    private val uri: Uri,
) {
    public suspend fun run() {
        host.engine.openUri(uri)
    }
}
