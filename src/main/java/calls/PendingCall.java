package calls;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.io.PrintWriter;
import java.io.StringWriter;

/** A secure-storage method call waiting for the store: the plug-in, the call and its result. */
public final class PendingCall {
    public final Object plugin;
    public final Object call;
    public final Object result;

    public PendingCall(Object plugin, Object call, Object result) {
        this.plugin = plugin;
        this.call = call;
        this.result = result;
    }

    /** Answers the call with the exception and its stack trace. */
    public static void reportError(PendingCall pending, Exception e) {
        // The full stack trace goes into the error details, so the caller sees where it failed.
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        // Logs first, then answers the call once with the message and the trace.
        Log.e("FlutterSecureStorage", "Exception encountered", e);
        ((MethodChannel.Result) pending.result).error("Exception encountered", e.getMessage(), trace.toString());
    }
}
