/*
 * A callback that logs an error event, by name and with params, for an app.
 */
package analytics;

import android.os.Bundle;

public interface ErrorEventLogger {
    void logErrorEvent(String appId, Bundle params, String name);
}
