// Stand-in for Play services' InstantApps wrapper: asks the package manager.
package apps;

import android.content.Context;

public final class InstantApps {
    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
