package unnamed;

import com.google.gson.JsonIOException;

/** A factory that only reports why no instance can be made. */
public final class ErrorFactory implements construct.InstanceFactory {
    private final String message;

    public ErrorFactory(String message, int kind) {
        this.message = message;
    }

    @Override
    public Object construct() {
        // Every call throws, so the failure shows only when an instance is asked for.
        throw new JsonIOException(message);
    }
}
