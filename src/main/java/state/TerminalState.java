/*
 * A terminal step that holds the level its caller passes in.
 */
package state;

public class TerminalState extends UiState {
    public TerminalState(int level) {
        super(level);
    }
}
