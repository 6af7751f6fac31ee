package app.tasks;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The analytics plug-in; analytics is set once the plug-in is attached. */
public class AnalyticsWrapper {
    /**
     * Null until the plug-in attaches. Readers must handle that state.
     */
    public FirebaseAnalytics analytics;
}
