package errors;

/** Error reported by Dart to a pigeon call (AndroidWebKitError): code, message and details. */
public final class ErrorUtils extends RuntimeException {
    public final String code;
    public final Object details;

    public ErrorUtils(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public static ErrorUtils createError(String code, String message, String details) {
        return new ErrorUtils(code, message, details);
    }
}
