/*
 * Copies an app's core options into an OptionsMessage, wraps it with the app's name and
 * data-collection flag in an InitializeResponse, and completes the task source with it. Any
 * exception while doing so fails the source instead.
 */
package firebasecore;

import appcore.AppInstance;
import appcore.CoreOptions;

import java.util.HashMap;

/** Builds the initializeApp answer for an app and completes the source with it. */
public final class AppInitTask implements Runnable {
    private final CorePlugin plugin;
    private final AppInstance app;
    private final tasks.TaskSource source;

    public AppInitTask(CorePlugin plugin, AppInstance app, tasks.TaskSource source) {
        this.plugin = plugin;
        this.app = app;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            CoreOptions o = app.options;
            OptionsMessage options = new OptionsMessage();
            options.apiKey = o.apiKey;
            options.appId = o.applicationId;
            options.messagingSenderId = o.gcmSenderId;
            options.projectId = o.projectId;
            options.databaseUrl = o.databaseUrl;
            options.storageBucket = o.storageBucket;
            options.trackingId = o.gaTrackingId;
            // The auth domain comes from the static map keyed by app name, not from the options.
            // With no entry, get returns null and authDomain stays null.
            options.authDomain = CorePlugin.customAuthDomains.get(app.getName());
            // No registered plug-in adds constants for an app.
            source.setResult(new InitializeResponse(app.getName(), options, app.isDataCollectionDefaultEnabled(), new HashMap<>()));
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
