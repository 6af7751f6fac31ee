package errors;

/** A credential request failed for an unknown reason. */
public class GenericError extends ErrorType {
    public GenericError(String message) {
        // The message is the only detail kept.
        super(message);
    }
}
