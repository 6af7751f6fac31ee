package app.loader;

import app.messaging.MessageChannel;

/** Told when the emoji metadata has loaded or failed to load. */
public interface LoadCallback {
    /**
     * metadataRepo carries the loaded typeface and its metadata list.
     */
    void onLoaded(MessageChannel metadataRepo);

    void onFailed(Throwable throwable);
}
