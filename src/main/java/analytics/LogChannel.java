/*
 * Formats a message with optional values and logs it at the channel's fixed priority.
 */
package analytics;

import android.util.Log;

/** Writes measurement log lines at one priority under the tag "FA". */
public final class LogChannel {
    private final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void info(String message) {
        Log.println(priority, "FA", message);
    }

    public void logValue(Object value, String message) {
        // For example, logValue(5, "count") prints "count: 5", and a null value prints "null".
        Log.println(priority, "FA", message + ": " + value);
    }

    public void logPair(String message, Object first, Object second) {
        // logPair("sent", 1, 2) prints "sent, 1, 2"; logTriple adds a third comma-separated value.
        Log.println(priority, "FA", message + ", " + first + ", " + second);
    }

    public void logTriple(String message, Object first, Object second, Object third) {
        Log.println(priority, "FA", message + ", " + first + ", " + second + ", " + third);
    }
}
