package app.measurement.config;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/** Holds what the web-view proxy APIs need to call Dart: messenger, instance manager and codec. */
public class ProxyApiRegistrar {
    /**
     * Stored as Object, so callers cast them back to BinaryMessenger and InstanceManager.
     */
    public final Object binaryMessenger;
    public final Object instanceManager;
    private final MessageCodec codec;

    public ProxyApiRegistrar(BinaryMessenger binaryMessenger, InstanceManager instanceManager, MessageCodec codec) {
        this.binaryMessenger = binaryMessenger;
        this.instanceManager = instanceManager;
        this.codec = codec;
    }

    /**
     * Fixed at construction and shared by every API that uses this registrar.
     */
    public MessageCodec getCodec() {
        return codec;
    }
}
