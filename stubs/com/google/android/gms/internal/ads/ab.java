// Stand-in for the Mobile Ads native ad view delegate (obfuscated name ab; K4 = setMediaContent).
package com.google.android.gms.internal.ads;

public interface ab {
    void K4(Object mediaContent) throws android.os.RemoteException;
}
