/*
 * Captures one event's name, origin, start and end times, parameter bundle and three flags at
 * construction, so the event can be queued and replayed later; run passes all eight values
 * unchanged to the owner's dispatchEvent.
 */
package analytics;

import android.os.Bundle;

public final class DelayedEventTask implements Runnable {

    public final String name;

    public final String origin;

    public final long startTime;

    public final long endTime;

    public final Bundle params;

    public final boolean isPublic;

    public final boolean isRealtime;

    public final boolean isAd;

    public final ServiceHolder owner;

    /**
     * The settingsManager argument becomes owner; params is kept by reference, so edits to that
     * Bundle before run are seen by the dispatch.
     */
    public DelayedEventTask(ServiceHolder settingsManager, String name, String origin, long startTime,
                            long endTime, Bundle params, boolean isPublic, boolean isRealtime, boolean isAd) {
        this.name = name;
        this.origin = origin;
        this.startTime = startTime;
        this.endTime = endTime;
        this.params = params;
        this.isPublic = isPublic;
        this.isRealtime = isRealtime;
        this.isAd = isAd;
        this.owner = settingsManager;
    }

    @Override
    public final void run() {
        this.owner.dispatchEvent(this.name, this.origin, this.startTime, this.endTime, this.params, this.isPublic, this.isRealtime, this.isAd);
    }
}
