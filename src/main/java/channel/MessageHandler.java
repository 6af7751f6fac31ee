package channel;

import shared.SharedHolder;

/** Flutter's BasicMessageChannel.MessageHandler, answering through a SharedHolder reply. */
public interface MessageHandler {
    void handleAccessibilityMessage(Object message, SharedHolder reply);
}
