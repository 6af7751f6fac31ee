// Stand-in for Flutter's JSONMethodCodec (calls as {"method","args"}, replies as JSON envelopes);
// also passed as the task-queue options.
package channels;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MethodCodec {
    public static final MethodCodec INSTANCE = new MethodCodec();

    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object json = BinaryCodec.INSTANCE.decodeMessage(message);
        if (!(json instanceof JSONObject)) {
            throw new IllegalArgumentException("Invalid method call: " + json);
        }
        JSONObject call = (JSONObject) json;
        Object args = call.opt("args");
        return new MethodCall(call.optString("method", null), args == JSONObject.NULL ? null : args);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return BinaryCodec.INSTANCE.encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return BinaryCodec.INSTANCE.encodeMessage(new JSONArray(Arrays.asList(code, JSONObject.wrap(message), JSONObject.wrap(details))));
    }
}
