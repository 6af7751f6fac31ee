/*
 * Runtime exception holding a code, a message that getMessage returns, and a details string stored
 * as Object.
 */
package unnamed;

public final class DetailedException extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public DetailedException(String code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
