// Stand-in for androidx.credentials GetCredentialCancellationException.
package errors;

public class CanceledError extends ErrorType {
    public CanceledError(String message) {
        super(message);
    }
}
