// Stand-in for androidx.credentials GetCredentialInterruptedException.
package errors;

public class InterruptedError extends ErrorType {
    public InterruptedError(String message) {
        super(message);
    }
}
