package app.operation;

/** A special-effects operation whose completion is listened for. */
public interface OperationResult {
}
