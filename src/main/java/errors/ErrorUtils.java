package errors;

import app.measurement.config.ConfigException;

/** Builds the error Dart reports to a pigeon call (AndroidWebKitError, which is ConfigException). */
public final class ErrorUtils {
    public static ConfigException createError(String code, String message, String details) {
        // The three strings pass through unchanged, in code, message, details order.
        return new ConfigException(code, message, details);
    }
}
