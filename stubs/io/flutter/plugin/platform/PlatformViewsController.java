// Stand-in for Flutter's PlatformViewsController: its views, its channel handler and its accessibility delegate.
package io.flutter.plugin.platform;

/**
 * Unlike Flutter's controller, does not implement PlatformViewsAccessibilityDelegate, and
 * finishFrame only counts calls.
 */
public class PlatformViewsController {
    public int framesFinished;
    public final ViewsHandler channelHandler = new ViewsHandler(this);
    public final AccessibilityEventsDelegate accessibilityEventsDelegate = new AccessibilityEventsDelegate();
    public final android.util.SparseArray<PlatformView> views = new android.util.SparseArray<>();
    public final java.util.HashSet<Integer> virtualDisplays = new java.util.HashSet<>();
    public boolean synchronizeToNativeViewHierarchy;

    public boolean usesVirtualDisplay(int viewId) {
        return virtualDisplays.contains(viewId);
    }

    public android.view.View getPlatformViewById(int viewId) {
        PlatformView view = views.get(viewId);
        return view == null ? null : view.getView();
    }

    public void detachAccessibilityBridge() {
        accessibilityEventsDelegate.accessibilityBridge = null;
    }

    public void finishFrame(boolean isFrameRenderedUsingImageReaders) {
        framesFinished++;
    }
}
