package firebasecore;

import android.content.Context;

import java.util.HashMap;

/** The Firebase core plug-in: its context and the custom auth domains set per app name. */
public class CorePlugin {
    /**
     * Static and not synchronized, so every plug-in instance in the process shares this one map.
     */
    public static final HashMap<String, String> customAuthDomains = new HashMap<>();

    public Context context;
}
