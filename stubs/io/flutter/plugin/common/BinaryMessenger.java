// Stand-in for Flutter's BinaryMessenger: handlers by channel, and sends with or without a reply.
// A handler set with a task queue is set as it is; a task queue is a plain handle.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface TaskQueue {
    }

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /**
     * The queue is ignored here; Flutter's default throws for a non-null queue.
     */
    default void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        setMessageHandler(channel, handler);
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);

    default void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    default TaskQueue makeBackgroundTaskQueue(JSONMethodCodec options) {
        return new TaskQueue() { };
    }
}
