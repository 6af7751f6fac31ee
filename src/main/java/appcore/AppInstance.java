/*
 * Keeps one app object per trimmed name in a process-wide map, guarded by synchronizing on that
 * map. initialize registers a new object and refuses a name already taken, getInstance looks one
 * up, and delete drops the mapping. After delete, ensureActive on the old object throws, even if a
 * new app is later registered under the same name. Each object keeps the application context when
 * one is available.
 */
package appcore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** A named Firebase app; apps are kept by name until deleted. */
public class AppInstance {
    /**
     * Every read and write of this map in the class happens inside a synchronized block on the map
     * itself.
     */
    private static final Map<String, AppInstance> INSTANCES = new HashMap<>();

    public final Context context;
    public final CoreOptions options;
    private final String name;

    private AppInstance(Context context, String name, CoreOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    public static AppInstance initialize(CoreOptions options, Context context, String name) {
        String normalized = name.trim();
        // Falls back to the context as passed when getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INSTANCES) {
            // The check and the put run under one lock, so two concurrent calls with the same name
            // cannot both succeed; " main " and "main" collide because both trim to "main".
            if (INSTANCES.containsKey(normalized)) {
                throw new IllegalStateException("FirebaseApp name " + normalized + " already exists!");
            }
            AppInstance app = new AppInstance(applicationContext, normalized, options);
            INSTANCES.put(normalized, app);
            return app;
        }
    }

    public static AppInstance getInstance(String name) {
        synchronized (INSTANCES) {
            // Trims the same way initialize does, so " main " finds "main"; on a miss, the message
            // lists every registered name.
            AppInstance app = INSTANCES.get(name.trim());
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist. Available app names: " + String.join(", ", INSTANCES.keySet()));
            }
            return app;
        }
    }

    public String getName() {
        return name;
    }

    public boolean isDataCollectionDefaultEnabled() {
        // Reads a preferences file named per app; the flag counts as true until something writes
        // it.
        return context.getSharedPreferences("com.google.firebase.common.prefs:" + name, Context.MODE_PRIVATE).getBoolean("firebase_data_collection_default_enabled", true);
    }

    /** Identifies this app's persisted data: the Base64 of its name and of its application id. */
    public String getPersistenceKey() {
        // URL-safe alphabet, no line breaks, no '=' padding; URL-safe output uses '-' and '_'
        // instead of '+', so the '+' joining the two parts never occurs inside either part.
        int flags = android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING;
        return android.util.Base64.encodeToString(name.getBytes(), flags) + "+"
                + android.util.Base64.encodeToString(options.applicationId.getBytes(), flags);
    }

    /** Throws once the app has been deleted. */
    public void ensureActive() {
        synchronized (INSTANCES) {
            // Compares object identity rather than checking that the name is present, so a deleted
            // object stays inactive when another app later takes its name.
            if (INSTANCES.get(name) != this) {
                throw new IllegalStateException("FirebaseApp was deleted");
            }
        }
    }

    public void delete() {
        synchronized (INSTANCES) {
            INSTANCES.remove(name);
        }
    }
}
