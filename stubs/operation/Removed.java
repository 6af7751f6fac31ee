// Stand-in for androidx.work Operation.State.FAILURE: carries its cause.
package operation;

public class Removed extends states.Observer {
    public final Throwable cause;

    public Removed(Throwable cause) {
        this.cause = cause;
    }
}
