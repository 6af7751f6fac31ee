// Stand-in for Play Core's internal logger.
package logging;

import android.util.Log;

import java.util.Locale;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }

    /**
     * Unlike Play Core, skips the Log.isLoggable check.
     */
    public void info(String format, Object[] args) {
        Log.i("PlayCore", format(tag, format, args));
    }
}
