package channels;

/** Flutter's MethodChannel.Result (also named channel.MethodResult, replies.MethodReply, sinks.ResultSink, flutterbridge.Result). */
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
