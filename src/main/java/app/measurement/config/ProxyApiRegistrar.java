package app.measurement.config;

/** Holds what the web-view proxy APIs need to call Dart: messenger, instance manager and codec. */
public class ProxyApiRegistrar {
    public final Object binaryMessenger;
    public final Object instanceManager;
    private final messaging.Codec codec;

    public ProxyApiRegistrar(messaging.Messenger binaryMessenger, InstanceManager instanceManager, messaging.Codec codec) {
        this.binaryMessenger = binaryMessenger;
        this.instanceManager = instanceManager;
        this.codec = codec;
    }

    public messaging.Codec getCodec() {
        return codec;
    }
}
