// Stand-in for Flutter's MethodChannel: decodes calls for its handler and encodes the handler's result.
package channels;

import io.flutter.plugin.common.BinaryMessenger;

public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec, queues.Reply taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.onMethodCall(codec.decodeMethodCall(message), new MethodResult() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String code, String msg, Object details) {
                        reply.reply(codec.encodeErrorEnvelope(code, msg, details));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                }));
    }
}
