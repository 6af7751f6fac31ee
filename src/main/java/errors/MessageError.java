package errors;

/** A clear-credential failure known only by its message. */
public class MessageError extends storage.StorageError {
    public MessageError(String message) {
        // Passes the message unchanged to the storage error.
        super(message);
    }
}
