// Stand-in for Flutter's BinaryMessenger.TaskQueue: a handle to a background queue.
package queues;

public interface Reply {
}
