/*
 * Receives the kotlin Result of a removeStrongReference reply. A Failure is logged together with
 * the identifier, and success is ignored. Unit is returned in both cases, so a failure is neither
 * retried nor rethrown.
 */
package app.reply;

import android.util.Log;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Reply to removeStrongReference: a failure (a kotlin.Result.Failure) is logged. */
public final class ReplyCallback implements Function1 {
    public final long identifier;
    public final int tag;

    public ReplyCallback(long identifier, int tag) {
        this.identifier = identifier;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object result) {
        if (result instanceof Result.Failure) {
            Log.e("PigeonInstanceManager", "Failed to remove Dart strong reference with identifier: " + identifier);
        }
        return Unit.INSTANCE;
    }
}
