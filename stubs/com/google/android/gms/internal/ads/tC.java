// Stand-in for the Mobile Ads AsyncCallable (tC).
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

public interface tC {
    ListenableFuture a_5();
}
