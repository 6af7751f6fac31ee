// Stand-in for Flutter's AccessibilityBridge: sends accessibility events from its root view.
package io.flutter.view;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityBridge {
    public final View rootAccessibilityView;

    public AccessibilityBridge(View rootAccessibilityView) {
        this.rootAccessibilityView = rootAccessibilityView;
    }

    /** An event of type for the given virtual view. */
    public AccessibilityEvent obtainAccessibilityEvent(int virtualViewId, int type) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(rootAccessibilityView.getContext().getPackageName());
        event.setSource(rootAccessibilityView, virtualViewId);
        return event;
    }

    /** Hands the event to the root view's parent. */
    public void sendAccessibilityEvent(AccessibilityEvent event) {
        // Sends even when accessibility is off; Flutter drops events then.
        ViewParent parent = rootAccessibilityView.getParent();
        if (parent != null) {
            parent.requestSendAccessibilityEvent(rootAccessibilityView, event);
        }
    }

    public void sendAccessibilityEvent(int virtualViewId, int type) {
        sendAccessibilityEvent(obtainAccessibilityEvent(virtualViewId, type));
    }
}
