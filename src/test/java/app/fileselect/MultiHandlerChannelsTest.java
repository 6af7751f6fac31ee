package app.fileselect;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import channels.BinaryCodec;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerChannelsTest {
    private final engine.BinaryMessenger dart = new engine.BinaryMessenger();
    private final engine.EngineHolder executor = new engine.EngineHolder(dart);

    private static String text(ByteBuffer b) {
        byte[] bytes = new byte[b.remaining()];
        b.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void navigationChannelAnswersEveryCallWithNull() throws Exception {
        new MultiHandler(executor, 0);
        List<String> replies = new ArrayList<>();
        JSONObject call = new JSONObject().put("method", "pushRoute").put("args", "/home");
        executor.sendBufferWithReply("flutter/navigation", BinaryCodec.INSTANCE.encodeMessage(call), r -> replies.add(text(r)));
        assertEquals(Collections.singletonList("[null]"), replies);
    }

    @Test
    public void systemChannelSendsJson() throws Exception {
        MultiHandler system = new MultiHandler(executor, 5);
        List<String> got = new ArrayList<>();
        executor.binaryMessenger.setMessageHandlerWithReply("flutter/system", (msg, reply) -> got.add(text(msg)), null);
        ((system.SystemChannel) system.target).send(Collections.singletonMap("type", "memoryPressure"), null);
        assertEquals("{\"type\":\"memoryPressure\"}", got.get(0));
    }

    @Test
    public void defaultMessengerDelegatesToDartMessenger() {
        List<String> got = new ArrayList<>();
        executor.binaryMessenger.setMessageHandler("c", (msg, reply) -> got.add(text(msg)));
        executor.binaryMessenger.sendBuffer("c", ByteBuffer.wrap("hi".getBytes()));
        assertEquals(Collections.singletonList("hi"), got);
        assertNotNull(executor.binaryMessenger.getBinaryReply(channels.MethodCodec.INSTANCE));
        executor.binaryMessenger.setMessageHandler("c", null);
        executor.binaryMessenger.sendBufferWithReply("c", ByteBuffer.wrap("x".getBytes()), r -> got.add(String.valueOf(r)));
        assertEquals("null", got.get(1));
    }
}
