// Stand-in for Flutter's JSONMethodCodec (calls as {"method","args"}, replies as JSON envelopes);
// also passed as the task-queue options.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JSONMethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object json = JSONMessageCodec.INSTANCE.decodeMessage(message);
        if (!(json instanceof JSONObject)) {
            throw new IllegalArgumentException("Invalid method call: " + json);
        }
        JSONObject call = (JSONObject) json;
        Object args = call.opt("args");
        // A call with no method name gives a MethodCall with a null method here, where Flutter's
        // codec throws.
        return new MethodCall(call.optString("method", null), args == JSONObject.NULL ? null : args);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return JSONMessageCodec.INSTANCE.encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return JSONMessageCodec.INSTANCE.encodeMessage(new JSONArray(Arrays.asList(code, JSONObject.wrap(message), JSONObject.wrap(details))));
    }
}
