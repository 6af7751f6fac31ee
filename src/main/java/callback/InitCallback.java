package callback;

import kotlin.jvm.internal.Ref;

/**
 * Reports the secure store's initialization: success flips the ready flag, a failure fills error.
 */
public final class InitCallback implements securestorage.Callback {
    public final Ref.BooleanRef ready;
    public final Ref.ObjectRef error;
    public final int kind;

    public InitCallback(Ref.BooleanRef ready, Ref.ObjectRef error, int kind, boolean unused) {
        this.ready = ready;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void handleResult(Object result) {
        // The result value is dropped; only the fact of success is recorded.
        ready.element = true;
    }

    @Override
    public void onException(Exception exception) {
        // Overwrites any earlier exception, so only the last failure is kept.
        error.element = exception;
    }
}
