// Stand-in for androidx.credentials NoCredentialException.
package errors;

public class NoCredentialsError extends ErrorType {
    public NoCredentialsError(String message) {
        super(message);
    }
}
