/*
 * A progress step that carries whatever level its caller passes in.
 */
package state;

public class ProgressState extends UiState {
    public ProgressState(int level) {
        super(level);
    }
}
