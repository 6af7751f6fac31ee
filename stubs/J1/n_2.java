// Stand-in for Flutter's activity plug-in binding implementation (obfuscated name J1.n_2;
// n = removeActivityResultListener). Activity results reach the listeners that are registered.
package J1;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class n_2 implements z4.b_2 {
    public final Activity activity;
    public final List<C4.r_2> listeners = new ArrayList<>();

    public n_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void addActivityResultListener(C4.r_2 listener) {
        listeners.add(listener);
    }

    public void n(C4.r_2 listener) {
        listeners.remove(listener);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (C4.r_2 listener : new ArrayList<>(listeners)) {
            handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
        }
        return handled;
    }
}
