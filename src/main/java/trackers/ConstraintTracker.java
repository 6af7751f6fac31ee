/*
 * Holds the last known state of one condition and pushes each change to the registered
 * controllers. setState compares and stores under the lock and takes a snapshot of the listeners.
 * It then writes to and notifies each controller outside the lock. removeListener stops tracking
 * once the last controller is gone.
 */
package trackers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import work.Logger;
import work.constraints.ConstraintController;

/** Watches one device condition and hands each change to the registered controllers. */
public abstract class ConstraintTracker {
    public static final String TAG = Logger.createTag("ConstraintTracker");
    public final Object lock = new Object();
    public final Set<ConstraintController> listeners = new LinkedHashSet<>();
    public Object currentState;

    public abstract Object getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public void removeListener(ConstraintController controller) {
        synchronized (lock) {
            // Tracking stops only when this call really removed the controller and left the set
            // empty; removing an absent controller changes nothing.
            if (listeners.remove(controller) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /** A changed state is written to each controller, which then reports it. */
    public void setState(Object state) {
        ArrayList<ConstraintController> controllers;
        synchronized (lock) {
            // An equal state, including null replacing null, returns early, so controllers hear
            // only real changes.
            if (Objects.equals(currentState, state)) {
                return;
            }
            currentState = state;
            // Controllers are notified from this copy, not the live set, so the loop below runs
            // without the lock.
            controllers = new ArrayList<>(listeners);
        }
        for (ConstraintController controller : controllers) {
            controller.state = state;
            controller.notifyListener(controller.listener, state);
        }
    }
}
