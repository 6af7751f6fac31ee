// Stand-in for the measurement SDK's AppMeasurementSdk (a = its facade).
package com.google.android.gms.measurement.api;

import com.google.android.gms.internal.measurement.t3_2;

public class AppMeasurementSdk {
    public final t3_2 a;

    public AppMeasurementSdk(t3_2 a) {
        this.a = a;
    }
}
