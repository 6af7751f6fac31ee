/*
 * Lists text-processing actions and runs one on a given text, answering through the channel
 * result.
 */
package processtext;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/** Flutter's ProcessTextChannel handler. */
public interface ProcessTextHandler {
    HashMap queryTextActions();

    void processTextAction(String id, String text, boolean readOnly, MethodChannel.Result result);
}
