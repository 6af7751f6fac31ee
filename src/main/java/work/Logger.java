package work;

import android.util.Log;

/** WorkManager's logger: debug lines go to logcat. */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    /** "WM-" plus the tag, the tag cut to 20 characters. */
    public static String createTag(String tag) {
        // A tag of 20 or more characters keeps its first 20, so a 25-character tag gives a
        // 23-character name.
        return "WM-" + (tag.length() >= 20 ? tag.substring(0, 20) : tag);
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
