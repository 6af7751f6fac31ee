package errors;

/** A credential request was refused as malformed. */
public class RequestError extends Exception {
    public RequestError(String message) {
        // Checked, so callers must catch or declare it.
        super(message);
    }
}
