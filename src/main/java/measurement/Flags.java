package measurement;

/** A measurement flag with its default value. */
public final class Flags {
    /** The longest retry delay, in seconds, for trigger registration. */
    public static final Flags maxRetryDelay = new Flags(16);
    private final Integer value;

    private Flags(Integer value) {
        this.value = value;
    }

    public Integer get(Object unused) {
        return value;
    }
}
