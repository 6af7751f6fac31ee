package analytics;

/** Kinds of upload client. */
public enum ClientType {
    /**
     * ListenerConfig writes the constant's name, so renaming a constant breaks reading it back.
     */
    SGTM_CLIENT
}
