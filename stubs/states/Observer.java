// Stand-in for androidx.work Operation.State.
package states;

public class Observer {
}
