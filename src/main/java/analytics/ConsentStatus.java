package analytics;

/** One consent value and the character it is stored as. */
public enum ConsentStatus {
    /**
     * These codes are stored, so changing one makes saved values read as UNINITIALIZED.
     */
    UNINITIALIZED('-'), POLICY('+'), DENIED('0'), GRANTED('1');

    public final char code;

    ConsentStatus(char code) {
        this.code = code;
    }
}
