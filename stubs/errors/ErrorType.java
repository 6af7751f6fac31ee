// Stand-in for androidx.credentials GetCredentialException.
package errors;

public class ErrorType extends Exception {
    public ErrorType(String message) {
        super(message);
    }
}
