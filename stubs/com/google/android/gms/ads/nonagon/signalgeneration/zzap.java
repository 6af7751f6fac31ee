// Stand-in for the Mobile Ads signal generator (zzap): a request's signals are the extras it was given.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class zzap {
    public Object y;

    public zzap(Object y) {
        this.y = y;
    }

    public Request H6(Object context, Object adRequest, String format, Object adSize, Object query, Bundle extras) {
        return new Request(new Signals(extras));
    }

    public static final class Request {
        public final Signals b;

        Request(Signals b) {
            this.b = b;
        }
    }

    public static final class Signals {
        private final Bundle extras;

        Signals(Bundle extras) {
            this.extras = extras;
        }

        public ListenableFuture c() {
            return Futures.immediateFuture(extras);
        }
    }
}
