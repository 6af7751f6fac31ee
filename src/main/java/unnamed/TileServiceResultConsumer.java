/*
 * Logs under the QS tag the Integer result delivered for a requestAddTileService call.
 */
package unnamed;

import android.util.Log;

import java.util.function.Consumer;

public final class TileServiceResultConsumer implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Log.d("QS", "requestAddTileService result: " + ((Integer) obj));
    }
}
