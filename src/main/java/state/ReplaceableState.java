/*
 * A replaceable step at the level its caller passes in.
 */
package state;

public class ReplaceableState extends UiState {
    public ReplaceableState(int level) {
        super(level);
    }
}
