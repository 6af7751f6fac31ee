package measurement;

import android.util.Log;

/** The measurement log: its warning channel. */
public class LogSink {
    public final Channel warn = new Channel();

    /** Wraps a value for a log line. */
    public static Object wrap(String value) {
        return value;
    }

    /** One log level. */
    public static class Channel {
        public void logPair(String message, Object first, Object second) {
            Log.w("FA", message + ", " + first + ", " + second);
        }

        public void logTriple(String message, Object first, Object second, Object third) {
            Log.w("FA", message + ", " + first + ", " + second + ", " + third);
        }
    }
}
