// Stand-in for the Mobile Ads futures helper (HC): h = an already failed future.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class HC {
    public static ListenableFuture h(Throwable t) {
        return Futures.immediateFailedFuture(t);
    }
}
