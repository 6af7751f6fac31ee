// Stand-in for Flutter's ActivityPluginBinding (obfuscated name z4.b_2).
package z4;

import android.app.Activity;

public interface b_2 {
    Activity getActivity();

    void addActivityResultListener(C4.r_2 listener);
}
