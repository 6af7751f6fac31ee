// Stand-in for Flutter's PlatformViewsController2: its views, factories and channel handler.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import io.flutter.embedding.engine.FlutterJNI;

/**
 * Unlike Flutter's class, does not implement PlatformViewsAccessibilityDelegate.
 */
public class PlatformViewsController2 {
    public final ViewsHandler channelHandler = new ViewsHandler(this);
    public final AccessibilityEventsDelegate accessibilityEventsDelegate = new AccessibilityEventsDelegate();
    public final PlatformViewRegistryImpl registry = new PlatformViewRegistryImpl();
    public final SparseArray<PlatformView> platformViews = new SparseArray<>();
    public final Context context;
    public FlutterJNI flutterJNI;

    public PlatformViewsController2(Context context) {
        this.context = context;
    }

    public View getPlatformViewById(int viewId) {
        PlatformView view = platformViews.get(viewId);
        return view == null ? null : view.getView();
    }

    public void detachAccessibilityBridge() {
        accessibilityEventsDelegate.accessibilityBridge = null;
    }
}
