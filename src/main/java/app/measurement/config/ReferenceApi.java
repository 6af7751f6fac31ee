package app.measurement.config;

import channels.StandardCodec;
import kotlin.Lazy;
import kotlin.LazyKt;

/** The Dart side of the instance manager, reached over {@link #messenger}. */
public final class ReferenceApi {
    public static final Lazy codec = LazyKt.lazy(() -> new StandardCodec());

    public final C4.f_2 messenger;

    public ReferenceApi(C4.f_2 messenger) {
        this.messenger = messenger;
    }
}
