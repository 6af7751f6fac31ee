/*
 * Turns the reply of a pigeon call to Dart into a kotlin Result and passes it to the callback. A
 * list reply means Dart answered, with either success or an error. Any other reply, null included,
 * is reported as a failed connection, using the channel name chosen by tag.
 */
package app.measurement.config;

import errors.ErrorUtils;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reply of a pigeon call to Dart: hands the callback Unit on success, or a kotlin.Result.Failure
 * with the Dart error ([code, message, details]) or a connection error for the tag's channel.
 */
public class ReplyHandler implements BasicMessageChannel.Reply {
    public final int tag;
    public final Function1 callback;

    public ReplyHandler(int tag, Function1 callback) {
        this.tag = tag;
        this.callback = callback;
    }

    private String channelName() {
        String name;
        // Any tag not listed here falls to onReceivedSslError. For example, tag 9 gives
        // dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError, and tag 0
        // gives the onReceivedSslError channel.
        switch (tag) {
            case 7: name = "PigeonInternalInstanceManager.removeStrongReference"; break;
            case 9: name = "WebViewClient.onReceivedHttpError"; break;
            case 13: name = "WebViewClient.onReceivedClientCertRequest"; break;
            case 14: name = "WebViewClient.requestLoading"; break;
            case 16: name = "WebViewClient.onReceivedRequestError"; break;
            case 19: name = "WebViewClient.onFormResubmission"; break;
            case 23: name = "JavaScriptChannel.postMessage"; break;
            default: name = "WebViewClient.onReceivedSslError"; break;
        }
        return "dev.flutter.pigeon.webview_flutter_android." + name;
    }

    @Override
    public void reply(Object reply) {
        Object result;
        if (reply instanceof List) {
            List list = (List) reply;
            // A list with more than one element is an error triple, read as code, message and
            // details. An empty or one-element list, the success shape, yields Unit, and the
            // returned value itself is not passed on.
            result = list.size() > 1
                    ? ResultKt.createFailure(ErrorUtils.createError((String) list.get(0), (String) list.get(1), (String) list.get(2)))
                    : Unit.INSTANCE;
        } else {
            result = ResultKt.createFailure(ErrorUtils.createError("channel-error", "Unable to establish connection on channel: '" + channelName() + "'.", ""));
        }
        // The callback is invoked exactly once per reply, with either Unit or a Failure wrapping
        // the created error.
        callback.invoke(result);
    }
}
