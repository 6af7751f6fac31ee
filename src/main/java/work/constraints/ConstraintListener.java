package work.constraints;

/** Receives a controller's met / not met reports (WorkConstraintsTracker). */
public interface ConstraintListener {
}
