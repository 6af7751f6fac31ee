package common;

import kotlin.jvm.functions.Function1;

/** Shared helpers of the plug-ins. */
public class Util {
    /** Completes the callback with the failure as its (successful) result. */
    public static void postError(Function1 callback, auth.AuthError error) {
        // The error arrives as a normal invocation; callers must inspect the outcome to see it
        // failed.
        callback.invoke(new outcomes.Outcome(error));
    }

    /** Completes a callback expecting a Result of Unit with a failed Result carrying the error. */
    public static void fail(Function1 callback, Throwable error) {
        // The throwable is wrapped as a Kotlin failure value, not thrown.
        callback.invoke(new outcomes.Outcome(kotlin.ResultKt.createFailure(error)));
    }
}
