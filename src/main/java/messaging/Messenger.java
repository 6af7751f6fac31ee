package messaging;

/** Flutter's BinaryMessenger under another name: BinaryMessenger extends it. */
public interface Messenger {
}
