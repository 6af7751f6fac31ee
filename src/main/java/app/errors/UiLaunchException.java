package app.errors;

/** The credential selector UI could not be launched. */
public final class UiLaunchException extends errors.ErrorType {
    public UiLaunchException(String message) {
        // The message is passed unchanged to errors.ErrorType.
        super(message);
    }
}
