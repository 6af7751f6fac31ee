/*
 * Unchecked exception that carries a config key, an extra string held as an Object, and a message
 * that getMessage returns in place of the superclass message.
 */
package app.measurement.config;

public final class ConfigException extends RuntimeException {
    public final Object extra;
    public final String key;
    public final String message;

    public ConfigException(String key, String message, String extra) {
        this.key = key;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
