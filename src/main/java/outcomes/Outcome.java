package outcomes;

/** A boxed kotlin.Result: the value, or kotlin.ResultKt.createFailure(e) for a failure. */
public final class Outcome {
    /**
     * Holds either the value or the failure object, so check which one it is before casting.
     */
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
