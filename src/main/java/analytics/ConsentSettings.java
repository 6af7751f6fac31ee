package analytics;

public final class ConsentSettings {
    /** The status stored as c; an unknown character reads as UNINITIALIZED. */
    public static ConsentStatus fromChar(char c) {
        // Checks each status's code in declaration order. When none matches, the loop falls
        // through to the default.
        for (ConsentStatus status : ConsentStatus.values()) {
            if (status.code == c) {
                return status;
            }
        }
        return ConsentStatus.UNINITIALIZED;
    }
}
