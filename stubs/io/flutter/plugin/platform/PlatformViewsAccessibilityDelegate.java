// Stand-in for Flutter's PlatformViewsAccessibilityDelegate.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformViewsAccessibilityDelegate {
    View getPlatformViewById(int viewId);

    boolean usesVirtualDisplay(int viewId);

    void attachAccessibilityBridge(io.flutter.view.AccessibilityBridge bridge);

    void detachAccessibilityBridge();
}
