package handlers;

import android.os.Handler;
import android.os.Looper;

/** A Handler on the given looper; role is the tag its maker passes. */
public class LooperHandler extends Handler {
    public final int role;

    /**
     * Messages are handled on the given looper's thread, not on the creator's thread.
     */
    public LooperHandler(Looper looper, int role) {
        super(looper);
        this.role = role;
    }
}
