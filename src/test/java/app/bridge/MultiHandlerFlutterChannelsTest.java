/*
 * Exercises MultiHandler where it answers Flutter method channels and messages: kind 3 sets mouse
 * cursors on a HostView, kind 4 routes ProcessText calls, kind 5 routes spell-check calls, and
 * kind 0 wrapped around an accessibility helper turns messages into accessibility events. Rec
 * collects every success, error and notImplemented answer in call order, so each test compares the
 * whole sequence of answers in one assertion. Handler exceptions are expected to come back as
 * error answers carrying the exception's message rather than escaping the call.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.PointerIcon;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import embedding.HostView;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.editing.SpellCheckPlugin;
import io.flutter.view.AccessibilityBridge;
import io.flutter.view.d_2;

import plugins.PluginHolder;
import processtext.ProcessTextHandler;
import shared.SharedHolder;
import support.SupportHolder;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerFlutterChannelsTest {
    /**
     * Records results in call order; an error is stored as code:message and its details are
     * dropped, so assertions can compare plain values.
     */
    static final class Rec implements MethodChannel.Result {
        final List<Object> got = new ArrayList<>();
        public void success(Object r) { got.add(r); }
        public void error(String code, String msg, Object d) { got.add(code + ":" + msg); }
        public void notImplemented() { got.add("notImplemented"); }
    }

    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a HashMap from alternating key and value arguments, so it expects an even count with
     * a String at every even index.
     */
    static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void mouseCursorChannelSetsIconUnknownKindIsBasicAndViewlessPluginErrs() {
        HostView view = new HostView(ctx);
        // The cursor handler reaches the view through a PluginHolder that wraps a kind-0
        // MultiHandler around a SharedHolder holding the view.
        MultiHandler channel = new MultiHandler(3, new PluginHolder(new MultiHandler(0, new SharedHolder(view, null))));
        Rec r = new Rec();
        channel.onMethodCall(new MethodCall("activateSystemCursor", map("kind", "click")), r);
        assertEquals(PointerIcon.getSystemIcon(ctx, 1002), view.getPointerIcon());
        channel.onMethodCall(new MethodCall("activateSystemCursor", map("kind", "noSuchCursor")), r);
        // An unknown cursor kind still succeeds, falling back to icon 1000 instead of answering
        // with an error.
        assertEquals(PointerIcon.getSystemIcon(ctx, 1000), view.getPointerIcon());
        // With no view in the SharedHolder the handler answers with an error rather than throwing,
        // which is the third recorded answer.
        new MultiHandler(3, new PluginHolder(new MultiHandler(0, new SharedHolder(null, null))))
                .onMethodCall(new MethodCall("activateSystemCursor", map("kind", "click")), r);
        assertEquals(Arrays.asList(true, true), r.got.subList(0, 2));
        // Only the first 34 characters, the fixed prefix, are compared, so whatever follows in the
        // message is left unchecked.
        assertEquals("error:Error when setting cursors: ", ((String) r.got.get(2)).substring(0, 34));
    }

    @Test
    public void processTextChannelRoutesQueryActionAndOthers() {
        // The stub throws on read-only requests so the third call shows a handler exception turned
        // into an error answer with its message.
        ProcessTextHandler handler = new ProcessTextHandler() {
            public HashMap queryTextActions() { return map("id", "Label"); }
            public void processTextAction(String id, String text, boolean ro, MethodChannel.Result res) {
                if (ro) throw new IllegalStateException("read only");
                res.success(id + ":" + text);
            }
        };
        MultiHandler channel = new MultiHandler(4, new SharedHolder(null, handler));
        Rec r = new Rec();
        channel.onMethodCall(new MethodCall("ProcessText.queryTextActions", null), r);
        // Arguments arrive as a list of action id, text and read-only flag, in that order.
        channel.onMethodCall(new MethodCall("ProcessText.processTextAction", new ArrayList<>(Arrays.asList("id", "hi", false))), r);
        channel.onMethodCall(new MethodCall("ProcessText.processTextAction", new ArrayList<>(Arrays.asList("id", "hi", true))), r);
        // Any other ProcessText method name is answered with notImplemented.
        channel.onMethodCall(new MethodCall("ProcessText.other", null), r);
        // The map from queryTextActions is passed through unchanged as the success value.
        assertEquals(Arrays.asList(map("id", "Label"), "id:hi", "error:read only", "notImplemented"), r.got);
    }

    @Test
    public void spellCheckChannelPassesLocaleThenTextAndReportsAFailure() {
        SpellCheckPlugin plugin = new SpellCheckPlugin() {
            public void performSpellCheck(String locale, String text, MethodChannel.Result res) {
                // Throws on empty text so the second call shows a failure turned into an error
                // answer with the exception's message.
                if (text.isEmpty()) throw new IllegalStateException("nothing to check");
                res.success(locale + ":" + text);
            }
        };
        MultiHandler channel = new MultiHandler(5, new PluginHolder(plugin));
        Rec r = new Rec();
        // The locale comes first in the argument list and the text second, matching the
        // locale:text reply.
        channel.onMethodCall(new MethodCall("SpellCheck.initiateSpellCheck", new ArrayList<>(Arrays.asList("en-US", "helo"))), r);
        channel.onMethodCall(new MethodCall("SpellCheck.initiateSpellCheck", new ArrayList<>(Arrays.asList("en-US", ""))), r);
        channel.onMethodCall(new MethodCall("SpellCheck.other", null), r);
        assertEquals(Arrays.asList("en-US:helo", "error:nothing to check", "notImplemented"), r.got);
    }

    @Test
    public void accessibilityMessagesSendNodeEventsAndAlwaysReply() {
        List<AccessibilityEvent> sent = new ArrayList<>();
        // Overriding requestSendAccessibilityEvent on the parent captures every event the child
        // view sends up, with no real accessibility service involved.
        FrameLayout parent = new FrameLayout(ctx) {
            @Override
            public boolean requestSendAccessibilityEvent(View child, AccessibilityEvent event) {
                return sent.add(event);
            }
        };
        View root = new View(ctx);
        parent.addView(root);
        MultiHandler handler = new MultiHandler(0, new SupportHolder(new d_2(new AccessibilityBridge(root))));
        // The reply holder starts with a non-null marker, so the final assertNull shows the
        // handler wrote a null reply into it.
        SharedHolder reply = new SharedHolder("waiting", null);
        for (String type : new String[] {"tap", "longPress", "focus", "tooltip"}) {
            // Every message carries nodeId 7 and the same data; only the type changes.
            handler.onMessage(map("type", type, "nodeId", 7, "data", map("message", "m")), reply);
        }
        // The four messages are expected to produce just three events, of types 1, 2 and 8 in that
        // order.
        assertEquals(3, sent.size());
        assertEquals(Arrays.asList(1, 2, 8), Arrays.asList(sent.get(0).getEventType(), sent.get(1).getEventType(), sent.get(2).getEventType()));
        assertNull(reply.value);
    }
}
