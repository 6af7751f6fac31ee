// Stand-in for a Mobile Ads overlay listener interface (obfuscated name gh).
package com.google.android.gms.internal.ads;

public interface gh {
    void k(String s, int i, String s2, boolean b);
}
