// Stand-in for Flutter's PlatformViewsAccessibilityDelegate (h = view by id, p = uses virtual display, d = attach, u = detach).
package io.flutter.plugin.platform;

import android.view.View;

public interface j_2 {
    View h(int viewId);

    boolean p(int viewId);

    void d(io.flutter.view.o_2 bridge);

    void u();
}
