// Stand-in for the Mobile Ads client logger.
package adlog;

import android.util.Log;

public final class AdLogger {
    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
