package launch;

import android.content.Context;

/** Carries out a launch request. */
public interface LaunchHost {
    /**
     * LaunchThread calls this on its own thread, not on the requester's thread.
     */
    void launch(Context context, String str);
}
