// Stand-in for Flutter's PlatformViewsChannel.PlatformViewsHandler.
package flutterbridge;

public interface ViewCallbacks {
    void updateViewSize(int viewId, int direction);

    boolean isSurfaceControlEnabled();

    void onOffsetChanged(int viewId, double top, double left);

    void removeView(int viewId);

    void disposeAndroidView(int viewId);

    void createView(CreationRequest request);

    void createAndroidView(ViewRequest request, ViewRequestCallback callback);

    void dispatchTouchEvent(ViewEvent event);

    void setEnabled(boolean enabled);

    void createPlatformView(CreationRequest request);

    long getCreatedViewId(CreationRequest request);
}
