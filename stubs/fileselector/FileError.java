// Stand-in for file_selector_android's FileSelectorNativeException.
package fileselector;

public final class FileError {
    public final ErrorCode code;
    public final String message;

    public FileError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }
}
