package errors;

/** A credential failure known only by its message. */
public class MessageError extends Exception {
    public MessageError(String message) {
        super(message);
    }
}
