package app.operation;

/** Applies the container changes of a finished operation. */
public interface OperationRunner {
    /**
     * Typed Object, so implementors cast it to the operation they expect.
     */
    void execute(Object operation);
}
