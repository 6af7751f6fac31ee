/*
 * Guards arguments by rejecting null or empty strings, using the message's string form as the
 * error text.
 */
package validation;

import android.text.TextUtils;

/** Argument checks. */
public final class StringChecks {
    private StringChecks() {
    }

    public static String checkNotEmpty(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}
