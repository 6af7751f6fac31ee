package auth;

/** A failed credential request: its code, message and details. */
public final class AuthError {
    public final ErrorCode code;
    public final String message;
    public final Object details;

    /**
     * Stores the parts as given; nothing here rejects a null.
     */
    public AuthError(ErrorCode code, String message, Object details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
