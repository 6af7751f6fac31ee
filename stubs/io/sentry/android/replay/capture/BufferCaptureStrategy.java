// Stand-in for Sentry's BufferCaptureStrategy (a = screenshot lambda: runs the store on its cache;
// b = the lambda that deletes a replay file).
package io.sentry.android.replay.capture;

import io.sentry.android.replay.ReplayCache;

import kotlin.jvm.functions.Function2;

public class BufferCaptureStrategy {
    public final ReplayCache cache = new ReplayCache();

    public static void b(java.io.File file, BufferCaptureStrategy strategy) {
        file.delete();
    }

    public static void a(BufferCaptureStrategy strategy, Function2 store, long frameTimestamp) {
        store.invoke(strategy.cache, frameTimestamp);
    }
}
