/*
 * Holds one input event with its URI until run() passes both to the host engine.
 */
package app.input

import android.net.Uri
import android.view.InputEvent

public class DispatchEventJob(
    private val host: InputHost,
    private val uri: Uri,
    private val event: InputEvent,
) {
    public suspend fun run() {
        host.engine.handleEvent(uri, event)
    }
}
