package constraints;

import java.util.List;

/** Told which work spec ids may now run and which may not. */
public interface ConstraintsCallback {
    /**
     * Receives the ids whose constraints are now all satisfied.
     */
    void onConstraintsMet(List<String> workSpecIds);

    void onConstraintsNotMet(List<String> workSpecIds);
}
