// Stand-in for Flutter's PlatformViewResizeRequest.
package flutterbridge;

public class ViewRequest {
    public final int viewId;

    public ViewRequest(int viewId) {
        this.viewId = viewId;
    }
}
