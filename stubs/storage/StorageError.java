// Stand-in for androidx.credentials ClearCredentialException.
package storage;

public class StorageError extends Exception {
    public StorageError(String message) {
        super(message);
    }
}
