package analytics;

import java.util.UUID;

/** The app's identity for measurement: its id and its app instance id, new after reset. */
public final class AppSettings {
    private final String appId;
    private String instanceId;

    public AppSettings(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Made lazily under the lock as a random UUID without dashes, 32 hex characters. It stays
     * fixed until reset.
     */
    public synchronized String getInstanceId() {
        if (instanceId == null) {
            instanceId = UUID.randomUUID().toString().replace("-", "");
        }
        return instanceId;
    }

    /**
     * The next getInstanceId call then makes a new id.
     */
    public synchronized void reset() {
        instanceId = null;
    }
}
