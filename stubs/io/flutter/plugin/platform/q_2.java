// Stand-in for Flutter's PlatformViewsController2 (obfuscated name q_2): its views, factories and channel handler.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import io.flutter.embedding.engine.FlutterJNI;

public class q_2 {
    public final ViewsHandler W = new ViewsHandler(this);
    public final AccessibilityEventsDelegate N = new AccessibilityEventsDelegate();
    public final n_2 x = new n_2();
    public final SparseArray<f_2> O = new SparseArray<>();
    public final Context I;
    public FlutterJNI K;

    public q_2(Context context) {
        this.I = context;
    }

    public View h(int viewId) {
        f_2 view = O.get(viewId);
        return view == null ? null : view.getView();
    }

    public void u() {
        N.a = null;
    }
}
