// Stand-in for androidx.credentials GetCredentialUnsupportedException.
package errors;

public class UnsupportedError extends ErrorType {
    public UnsupportedError(String message) {
        super(message);
    }
}
