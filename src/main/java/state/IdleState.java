/*
 * The idle step, fixed at level zero and shared as one instance.
 */
package state;

public final class IdleState extends UiState {
    public static final IdleState INSTANCE = new IdleState();

    private IdleState() {
        super(0);
    }
}
