// Stand-in for the User Messaging Platform's FormError: a code and a message.
package events;

public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
