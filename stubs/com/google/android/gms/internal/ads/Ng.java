// Stand-in for a Mobile Ads overlay listener (obfuscated name Ng).
package com.google.android.gms.internal.ads;

public interface Ng {
    void y0();
}
