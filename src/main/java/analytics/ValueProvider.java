package analytics;

/** A flag provider under its other name: getValue is getFlagValue. */
public interface ValueProvider extends FlagProvider {
    Object getValue();

    @Override
    default Object getFlagValue() {
        return getValue();
    }
}
