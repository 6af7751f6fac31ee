package channels;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
