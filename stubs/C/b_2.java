// Stand-in for androidx ServiceCompat's startForeground helpers (obfuscated name C.b_2):
// h for API 34+, g for API 29+; both start foreground with id 1 and the manifest's types.
package C;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class b_2 {
    private b_2() {}

    public static void h(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }

    public static void g(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }
}
