package processtext;

import java.util.HashMap;

import channels.MethodResult;

/** Flutter's ProcessTextChannel handler. */
public interface ProcessTextHandler {
    HashMap queryTextActions();

    void processTextAction(String id, String text, boolean readOnly, MethodResult result);
}
