package app.measurement.config;

import channels.StandardCodec;

import io.flutter.plugin.common.BinaryMessenger;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The Dart side of the instance manager, reached over {@link #messenger}. */
public final class ReferenceApi {
    public static final Lazy codec = LazyKt.lazy(() -> new StandardCodec());

    public final BinaryMessenger messenger;

    public ReferenceApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
