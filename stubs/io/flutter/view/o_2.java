// Stand-in for Flutter's AccessibilityBridge (o_2): sends accessibility events from its root view a.
package io.flutter.view;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

public class o_2 {
    public final View a;

    public o_2(View a) {
        this.a = a;
    }

    /** obtainAccessibilityEvent: an event of type for the given virtual view. */
    public AccessibilityEvent e(int virtualViewId, int type) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(a.getContext().getPackageName());
        event.setSource(a, virtualViewId);
        return event;
    }

    /** sendAccessibilityEvent: hands the event to the root view's parent. */
    public void i(AccessibilityEvent event) {
        ViewParent parent = a.getParent();
        if (parent != null) {
            parent.requestSendAccessibilityEvent(a, event);
        }
    }

    public void h(int virtualViewId, int type) {
        i(e(virtualViewId, type));
    }
}
