// Stand-in for Mobile Ads' NativeAdView: holds its delegate y.
package com.google.android.gms.ads.nativead;

public class NativeAdView {
    public com.google.android.gms.internal.ads.ab y;
}
