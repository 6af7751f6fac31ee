// Stand-in for Flutter's MethodChannel: decodes calls for its handler and encodes the handler's result.
package io.flutter.plugin.common;

public final class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    public final BinaryMessenger messenger;
    public final String name;
    public final JSONMethodCodec codec;

    /**
     * The task queue is dropped; Flutter's channel registers its handler with that queue.
     */
    public MethodChannel(BinaryMessenger messenger, String name, JSONMethodCodec codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // Exceptions from the handler propagate; Flutter's channel catches them and replies with
        // an error envelope.
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.onMethodCall(codec.decodeMethodCall(message), new Result() {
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
