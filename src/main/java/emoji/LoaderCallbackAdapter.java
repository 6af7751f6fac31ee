/*
 * Sits between a metadata load and its real callback. Whichever outcome arrives, the callback runs
 * first and the executor is shut down afterwards in a finally block, so even a callback that
 * throws still releases the executor.
 */
package emoji;

import app.loader.LoadCallback;
import app.messaging.MessageChannel;

import java.util.concurrent.ThreadPoolExecutor;

/** Forwards the load result and then shuts down the executor the load ran on. */
public final class LoaderCallbackAdapter implements LoadCallback {
    private final LoadCallback callback;
    private final ThreadPoolExecutor executor;

    public LoaderCallbackAdapter(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MessageChannel metadataRepo) {
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            // The executor accepts no new tasks after this but lets tasks already queued finish.
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
