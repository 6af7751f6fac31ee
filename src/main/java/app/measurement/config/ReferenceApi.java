package app.measurement.config;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The Dart side of the instance manager, reached over {@link #messenger}. */
public final class ReferenceApi {
    /**
     * One codec shared by all instances. kotlin lazy creates it on first use, synchronized by
     * default.
     */
    public static final Lazy codec = LazyKt.lazy(() -> new StandardMessageCodec());

    public final BinaryMessenger messenger;

    public ReferenceApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
