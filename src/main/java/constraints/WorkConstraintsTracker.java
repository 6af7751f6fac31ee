/*
 * Registers itself as the listener of each controller it is given, then judges one work spec id at
 * a time by scanning every controller under the lock. A controller blocks an id only when it has a
 * state, that state counts as constrained, and the id is among its matching ids. With no
 * controllers, every id passes.
 */
package constraints;

import work.Logger;
import work.constraints.ConstraintController;
import work.constraints.ConstraintListener;

/** Joins the controllers: an id is met only when no controller holding it is constrained. */
public final class WorkConstraintsTracker implements ConstraintListener {
    public static final String TAG = Logger.createTag("WorkConstraintsTracker");
    public final Object lock = new Object();
    public final ConstraintsCallback callback;
    private final ConstraintController[] controllers;

    public WorkConstraintsTracker(ConstraintsCallback callback, ConstraintController... controllers) {
        this.callback = callback;
        this.controllers = controllers;
        for (ConstraintController controller : controllers) {
            // Replaces any listener the controller had before.
            controller.listener = this;
        }
    }

    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                // A null state means the controller has no reading yet, and it blocks nothing.
                Object state = controller.state;
                if (state != null && controller.isConstrained(state)
                        && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger.get().debug(TAG, "Work " + workSpecId + " constrained by " + controller.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }
}
