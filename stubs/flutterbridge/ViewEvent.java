// Stand-in for Flutter's PlatformViewTouch.
package flutterbridge;

public class ViewEvent {
    public final int viewId;

    public ViewEvent(int viewId) {
        this.viewId = viewId;
    }
}
