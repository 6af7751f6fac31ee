/*
 * Builds every measurement component against this object, then calls initialize on the Initializer
 * ones in a fixed order. Several fields are aliases: settings, prefs and session are one
 * SessionState, queue and executorQueue are one ExecutorQueue, and config and measurementService
 * are one Config. The static ensure and check methods all run the same test and differ only in
 * parameter type. Manifest switches come from Config.manifestFlag, and the deferred flag comes
 * from the shared preferences.
 */
package analytics;

import android.content.Context;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicInteger;

/** The measurement engine: builds and initializes its components, talks to the service binder. */
public class AppMeasurement implements ServiceContext {
    public final Context context;
    public final Object clock = java.time.Clock.systemUTC();
    public int initCount;
    public final AtomicInteger initAttempts = new AtomicInteger();
    public final ExecutorQueue queue;
    public final ExecutorQueue executorQueue;
    public final SettingsManager settings;
    public final MeasurementPrefs prefs;
    public final SessionState session;
    public final Config measurementService;
    public final Config config;
    public final Logger logger;
    public final EventDatabase eventDatabase;
    public final ServiceHolder services;
    private final AppSettings appSettings;
    private final TaskExecutor taskExecutor;

    /** service is the measurement service's binder, or null while there is none. */
    public AppMeasurement(Context context, IBinder service) {
        // Assigned first because the SettingsManager constructor reads context to open the
        // preferences.
        this.context = context;
        appSettings = new AppSettings(context.getPackageName());
        measurementService = config = new Config(this);
        queue = executorQueue = new ExecutorQueue(this);
        // One SessionState fills three fields, so a preference written through settings is read
        // back through session or prefs.
        settings = prefs = session = new SessionState(this);
        logger = new Logger(this);
        eventDatabase = new EventDatabase(this);
        // With no binder the executor gets a null proxy.
        taskExecutor = new TaskExecutor(this, service == null ? null : new MeasurementServiceProxy(service));
        services = new ServiceHolder(this);
        // Runs only after every component is built, in this order; settings and prefs are
        // initialized through session, since they are the same object, while Config and
        // AppSettings are not in the list.
        for (Initializer component : new Initializer[] {queue, session, logger, eventDatabase, taskExecutor, services}) {
            component.initialize();
        }
    }

    @Override
    public Object getClock() {
        return clock;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    /**
     * Both this getter and getSessionTracker return the same EventDatabase.
     */
    public EventDatabase getSessionManager() {
        return eventDatabase;
    }

    public EventDatabase getSessionTracker() {
        return eventDatabase;
    }

    /** False when the manifest sets firebase_analytics_collection_enabled to false. */
    public boolean isDataCollectionEnabled() {
        // Missing meta-data or a missing key reads as true.
        return config.manifestFlag("firebase_analytics_collection_enabled", true);
    }

    /** True while analytics collection is deferred (set through setSessionIsNew). */
    public boolean isDeferred() {
        // Reads the key that SettingsManager.setSessionIsNew writes, and is false until it is
        // written.
        return settings.preferences.getBoolean("deferred_analytics_collection", false);
    }

    /**
     * Throws unless the component exists and its initialized flag is set; the message for an
     * uninitialized component names its class.
     */
    private static void check(Initializer component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    public static void ensureReady(ExecutorQueue queue) {
        check(queue);
    }

    public static void ensureActive(ExecutorQueue queue) {
        check(queue);
    }

    public static void checkSettings(SettingsManager settings) {
        check(settings);
    }

    public static void ensureInitialized(MeasurementPrefs prefs) {
        check(prefs);
    }

    public static void ensureSession(SessionState session) {
        check(session);
    }

    public static void checkLogger(Logger logger) {
        check(logger);
    }

    public static void ensureLogger(Logger logger) {
        check(logger);
    }

    public static void requireDatabase(EventDatabase database) {
        check(database);
    }

    public static void ensureService(ServiceHolder services) {
        check(services);
    }
}
