package state;

/** A step of a one-way progress: idle, replaceable, progress at a level, or terminal. */
public abstract class UiState {
    public final int level;

    protected UiState(int level) {
        // The level is fixed at construction. Subclasses choose it, and idle always passes 0.
        this.level = level;
    }
}
