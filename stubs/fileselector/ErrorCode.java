// Stand-in for file_selector_android's FileSelectorExceptionCode (Dart decodes by index).
package fileselector;

public enum ErrorCode {
    SECURITY_EXCEPTION, IO_EXCEPTION, ILLEGAL_ARGUMENT_EXCEPTION, ILLEGAL_STATE_EXCEPTION
}
