// Stand-in for Firebase Analytics (a = its measurement SDK facade).
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.t3_2;

public final class FirebaseAnalytics {
    public final t3_2 a;

    public FirebaseAnalytics(t3_2 a) {
        this.a = a;
    }
}
