// Stand-in for androidx.work Operation; INITIAL_STATE is State.IN_PROGRESS.
package operation;

public interface Subscriber {
    states.Observer INITIAL_STATE = new states.Observer();
}
