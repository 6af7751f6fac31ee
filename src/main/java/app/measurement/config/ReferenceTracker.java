package app.measurement.config;

import android.os.Handler;
import android.os.Looper;

import app.listener.RemovalListener;
import app.runtime.RunnableDispatcher;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps instances shared with Dart to identifiers; cleared weak references are released every
 * {@link #releaseInterval} ms by {@code RunnableDispatcher(1, this)} on the main thread.
 */
public final class ReferenceTracker implements InstanceManager {
    public final ReferenceQueue referenceQueue = new ReferenceQueue();
    // IdentityWeakReference -> Long id
    public final Map referenceIds = new HashMap();
    // Long id -> IdentityWeakReference
    public final Map weakInstances = new HashMap();
    // Long id -> instance
    public final Map strongInstances = new HashMap();
    public final RemovalListener listener;
    /**
     * Bound to the main looper, so every release run happens on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable releaseTask = new RunnableDispatcher(1, this);
    /**
     * 3000 ms between release runs. The first is posted from the constructor.
     */
    public final long releaseInterval = 3000;
    public boolean stopped;

    public ReferenceTracker(RemovalListener listener) {
        this.listener = listener;
        // The release cycle starts at construction, so every tracker posts work to the main
        // looper.
        handler.postDelayed(releaseTask, releaseInterval);
    }

    @Override
    public boolean containsInstance(Object instance) {
        // A fresh reference built only as a lookup key. It matches entries whose referent is this
        // same object.
        return referenceIds.containsKey(new IdentityWeakReference(instance));
    }
}
