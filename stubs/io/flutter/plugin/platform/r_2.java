// Stand-in for Flutter's PlatformViewsController (obfuscated name r_2); e = finishFrame, p = usesVirtualDisplay, h = view by id, u = detach accessibility, X = synchronize to native hierarchy.
package io.flutter.plugin.platform;

public class r_2 {
    public int framesFinished;
    public final ViewsHandler c0 = new ViewsHandler(this);
    public final AccessibilityEventsDelegate O = new AccessibilityEventsDelegate();
    public final android.util.SparseArray<f_2> views = new android.util.SparseArray<>();
    public final java.util.HashSet<Integer> virtualDisplays = new java.util.HashSet<>();
    public boolean X;

    public boolean p(int viewId) {
        return virtualDisplays.contains(viewId);
    }

    public android.view.View h(int viewId) {
        f_2 view = views.get(viewId);
        return view == null ? null : view.getView();
    }

    public void u() {
        O.a = null;
    }

    public void e(boolean isFrameRenderedUsingImageReaders) {
        framesFinished++;
    }
}
