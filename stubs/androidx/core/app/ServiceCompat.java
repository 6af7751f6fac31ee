// Stand-in for androidx ServiceCompat's startForeground helpers: Api34Impl for API 34+, Api29Impl for
// API 29+; both start foreground with id 1 and the manifest's types.
package androidx.core.app;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ServiceCompat {
    private ServiceCompat() {}

    public static final class Api34Impl {
        public static void startForeground(Service service, Notification notification) {
            // Id and type are fixed here; androidx takes both from the caller.
            service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        }
    }

    public static final class Api29Impl {
        public static void startForeground(Service service, Notification notification) {
            service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        }
    }
}
