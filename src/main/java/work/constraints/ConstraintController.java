/*
 * Connects a shared constraint tracker to the work constraints tracker for one kind of constraint.
 * track picks out the ids of the given work specs that a subclass's matchesWorkSpec accepts. It
 * then registers with the tracker if any match, or unregisters if none do. notifyListener turns
 * the cached state into a callback: ids are reported as unmet when the state is absent or
 * isConstrained rejects it, and as met otherwise. Subclasses supply only the two abstract checks.
 */
package work.constraints;

import java.util.ArrayList;

import constraints.ConstraintsCallback;
import constraints.WorkConstraintsTracker;
import model.WorkSpec;
import trackers.ConstraintTracker;
import work.Logger;

public abstract class ConstraintController {
  public Object state;
  public ConstraintListener listener;
  /**
   * Ids accepted by matchesWorkSpec during the latest track call; it is cleared at the start of
   * every call.
   */
  public final ArrayList matchingWorkSpecIds = new ArrayList();
  public final ConstraintTracker tracker;

  public ConstraintController(ConstraintTracker tracker) {
    this.tracker = tracker;
  }

  public abstract boolean matchesWorkSpec(WorkSpec workSpec);

  public abstract boolean isConstrained(Object value);

  public final void track(Iterable workSpecs) {
    this.matchingWorkSpecIds.clear();

    for (Object element : workSpecs) {
      if (this.matchesWorkSpec((WorkSpec) element)) {
        this.matchingWorkSpecIds.add(((WorkSpec) element).id);
      }
    }

    // With no matching ids the controller leaves the tracker, so it stops receiving state updates.
    if (this.matchingWorkSpecIds.isEmpty()) {
      this.tracker.removeListener(this);
    } else {
      ConstraintTracker tracker = this.tracker;
      synchronized (tracker.lock) {
        // add returning false means this controller was already registered, so the initial state
        // and cached state are left untouched.
        if (tracker.listeners.add(this)) {
          // Only the first listener makes the tracker read its initial state and start tracking.
          if (tracker.listeners.size() == 1) {
            tracker.currentState = tracker.getInitialState();
            Logger.get().debug(ConstraintTracker.TAG, String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.currentState));
            tracker.startTracking();
          }
          Object currentState = tracker.currentState;
          this.state = currentState;
          this.notifyListener(this.listener, currentState);
        }
      }
    }

    this.notifyListener(this.listener, this.state);
  }

  public final void notifyListener(ConstraintListener listener, Object state) {
    if (!this.matchingWorkSpecIds.isEmpty() && listener != null) {
      // A null state counts as not yet known and is reported the same way as a failed constraint.
      if (state == null || this.isConstrained(state)) {
        ArrayList workSpecIds = this.matchingWorkSpecIds;
        WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) listener;
        synchronized (constraintsTracker.lock) {
          ConstraintsCallback handler = constraintsTracker.callback;
          if (handler != null) {
            handler.onConstraintsNotMet(workSpecIds);
          }
        }
      } else {
        ArrayList workSpecIds = this.matchingWorkSpecIds;
        WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) listener;
        synchronized (constraintsTracker.lock) {
          ArrayList workSpecIds2 = new ArrayList();

          // An id is forwarded only when areAllConstraintsMet returns true for it. For example, if
          // ids a and b match but only a passes, onConstraintsMet receives just a.
          for (Object workSpecId : workSpecIds) {
            boolean constraintsMet = constraintsTracker.areAllConstraintsMet((String) workSpecId);
            if (constraintsMet) {
              Logger.get().debug(WorkConstraintsTracker.TAG, "Constraints met for " + workSpecId);
              workSpecIds2.add(workSpecId);
            }
          }

          ConstraintsCallback handler = constraintsTracker.callback;
          if (handler != null) {
            handler.onConstraintsMet(workSpecIds2);
          }
        }
      }
    }
  }
}
