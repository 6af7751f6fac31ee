// Stand-in for androidx.credentials GetCredentialUnknownException.
package errors;

public class UnknownCredentialError extends ErrorType {
    public UnknownCredentialError(String message) {
        super(message);
    }
}
