// Stand-in for Play Core's service connector: its handler and the pending task sources.
package service;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

public class ServiceConnector {
    public final Object lock = new Object();
    public final Set<Object> pendingSources = new HashSet<>();
    private final Handler handler;

    public ServiceConnector(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
