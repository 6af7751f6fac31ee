// Stand-in for androidx.work Operation.State.SUCCESS.
package operation;

public class Appended extends states.Observer {
}
