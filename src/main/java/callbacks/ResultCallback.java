package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A reply callback whose outcome nobody waits for (tags 1 and 3): it ignores the result. */
public final class ResultCallback implements Function1<Object, Unit> {
    public final int tag;

    public ResultCallback(int tag) {
        this.tag = tag;
    }

    @Override
    public Unit invoke(Object result) {
        // Always Unit, whatever the result, a failure included.
        return Unit.INSTANCE;
    }
}
