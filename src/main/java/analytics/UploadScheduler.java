/*
 * Computes the next upload time with exponential backoff: the base delay flag is doubled once per
 * attempt beyond the first, capped at the max delay flag, and added to the current wall-clock
 * time. With attempts at 1 the result is now plus the smaller of base and max.
 */
package analytics;

import com.google.common.base.Preconditions;

public final class UploadScheduler {
    public final ServiceContext owner;
    public int attempts;
    public long nextUploadTime;

    public UploadScheduler(ServiceContext serviceContext) {
        this.owner = serviceContext;
        this.attempts = 1;
        this.nextUploadTime = this.computeNextUploadTime();
    }

    public final long computeNextUploadTime() {
        long delay;
        ServiceContext owner = this.owner;
        Preconditions.checkNotNull(owner);
        long ubase = (long) FlagRegistry.BASE_DELAY.resolve((Object) null);
        long umax = (long) FlagRegistry.MAX_DELAY.resolve((Object) null);
        long base = ubase;
        int idx = 1;
        // double the delay per attempt until it reaches the maximum
        for (int limit = this.attempts; idx < limit; ++idx) {
            base *= 2L;
            if (base >= umax) {
                break;
            }
        }
        this.owner.getClock().getClass();
        long now = System.currentTimeMillis();
        delay = Math.min(base, umax);
        return now + delay;
    }
}
