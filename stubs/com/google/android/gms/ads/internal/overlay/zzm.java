// Stand-in for the Mobile Ads overlay (obfuscated name zzm): holds its listener I.
package com.google.android.gms.ads.internal.overlay;

public class zzm {
    public com.google.android.gms.internal.ads.Ng I;
}
