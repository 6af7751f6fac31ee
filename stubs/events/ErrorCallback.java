// Stand-in for the User Messaging Platform's consent failure listener.
package events;

public interface ErrorCallback {
    void onEvent(ErrorInfo error);
}
