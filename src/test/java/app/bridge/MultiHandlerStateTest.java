/*
 * Tests MultiHandler in its state-holding roles: a forward-only UI state machine, a scope stack
 * for reading data items, single-character consent decoding, a screen-event cache tied to the
 * measurement worker, a permission-result handler over a FragmentManager queue, and an emoji
 * helper for an edit text. Several checks push work through the measurement executor queue because
 * the code under test throws IllegalStateException when called from the test thread.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AppMeasurement;
import analytics.ConsentStatus;
import emoji.EmojiKeyListener;
import emoji.InitCallback;
import emojiedit.EmojiTextWatcher;
import fragments.FragmentManager;
import fragments.IntentSenderRequest;
import registry.EmojiRegistry;
import state.IdleState;
import state.ProgressState;
import state.ReplaceableState;
import state.TerminalState;
import state.UiState;
import widget.AppEditText;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerStateTest {
    @Test
    public void uiStateOnlyMovesForward() {
        // Kind 20 starts in IdleState.
        MultiHandler flow = new MultiHandler(20);
        assertSame(IdleState.INSTANCE, flow.currentState());
        UiState two = new ProgressState(2);
        flow.updateState(two);
        // A lower progress value is ignored, so progress 2 stays current.
        flow.updateState(new ProgressState(1));
        assertSame(two, flow.currentState());
        UiState replaceable = new ReplaceableState(3);
        flow.updateState(replaceable);
        UiState terminal = new TerminalState(0);
        flow.updateState(terminal);
        // Once TerminalState is set, later updates are ignored, even a higher progress.
        flow.updateState(new ProgressState(9));
        assertSame(terminal, flow.currentState());
        MultiHandler odd = new MultiHandler(20);
        // An anonymous UiState subclass matches no branch of the transition, so the next update
        // throws NoWhenBranchMatchedException.
        odd.updateState(new UiState(1) {});
        assertThrows(kotlin.NoWhenBranchMatchedException.class, () -> odd.updateState(new ProgressState(1)));
    }

    @Test
    public void scopeStackFailsOnlyOnStringScopesAndOpenItems() throws IOException {
        MultiHandler scopes = new MultiHandler(1);
        // An empty scope stack reads as 0L.
        assertEquals(0L, scopes.peekScope());
        // With the stack empty, both expectScope and verifyScopeClosed pass.
        scopes.expectScope(5);
        scopes.verifyScopeClosed();
        ((ArrayDeque<Long>) scopes.delegate).push(-1L);
        // After -1 is pushed onto the backing ArrayDeque an item is left open on top, so
        // expectScope throws and verifyScopeClosed reports it.
        assertThrows(IOException.class, () -> scopes.expectScope(5));
        IOException open = assertThrows(IOException.class, scopes::verifyScopeClosed);
        // The message names both the stack size and the scope on top.
        assertEquals("data item not completed, stackSize: 1 scope: -1", open.getMessage());
    }

    @Test
    public void consentTextDecodesOneCharacterOnly() {
        assertEquals(ConsentStatus.GRANTED, MultiHandler.ofText("1").delegate);
        // Text longer than one character, like "10", or empty text gives UNINITIALIZED.
        assertEquals(ConsentStatus.UNINITIALIZED, MultiHandler.ofText("10").delegate);
        assertEquals(ConsentStatus.UNINITIALIZED, MultiHandler.ofText("").delegate);
    }

    @Test
    public void screenEventIsCachedOnWorkerAndTimesOut() throws Exception {
        AppMeasurement measurement = new AppMeasurement(RuntimeEnvironment.getApplication(), null);
        MultiHandler cache = new MultiHandler(0, measurement);
        assertFalse(cache.isSessionTimedOut());
        Bundle params = new Bundle();
        params.putString("a", "1");
        // Both calls run inside a FutureTask enqueued on the measurement executor queue, the
        // thread they require; log.get() waits for it and rethrows any failure.
        FutureTask<Void> log = new FutureTask<>(() -> {
            // An empty name caches the screen as a query string of its params, here ?a=1.
            cache.logScreenEvent("", params);
            new MultiHandler(0, measurement.services).logErrorEvent("", new Bundle(), "ignored");
            return null;
        });
        measurement.executorQueue.enqueue(log);
        log.get();
        assertEquals("?a=1", measurement.prefs.pendingScreen.get());
        assertTrue(cache.hasBufferedData());
        assertFalse(cache.isSessionTimedOut());
        // Setting the stored screen time to 1 ms makes the cached screen old enough to count as
        // timed out.
        measurement.prefs.pendingScreenTime.set(1L);
        assertTrue(cache.isSessionTimedOut());
        // Called from the test thread instead of the worker, both methods throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> cache.logScreenEvent("home", params));
        assertThrows(IllegalStateException.class, () -> new MultiHandler(0, measurement.services).logErrorEvent("app", new Bundle(), "e"));
    }

    @Test
    public void permissionResultPollsOldestRequest() {
        FragmentManager fm = new FragmentManager();
        fm.pendingIntentSenders.add(new IntentSenderRequest("f1", 1));
        fm.pendingIntentSenders.add(new IntentSenderRequest("f2", 2));
        Map<String, Boolean> result = new LinkedHashMap<>();
        result.put("android.permission.CAMERA", true);
        // Handling one result removes the oldest pending request, f1, leaving f2 at the head of
        // the queue.
        new MultiHandler(0, fm).onRequestPermissionsResult(result);
        assertEquals("f2", fm.pendingIntentSenders.peekFirst().fragmentWho);
    }

    @Test
    public void emojiEditTextWrapsKeyListenersAndTogglesWatcher() {
        AppEditText editText = new AppEditText(RuntimeEnvironment.getApplication());
        MultiHandler helper = new MultiHandler(editText);
        DigitsKeyListener digits = DigitsKeyListener.getInstance("0123");
        // A DigitsKeyListener comes back unwrapped and null stays null, while the text key
        // listener is wrapped.
        assertSame(digits, helper.wrapKeyListener(digits));
        assertNull(helper.wrapKeyListener(null));
        assertTrue(helper.wrapKeyListener(TextKeyListener.getInstance()) instanceof EmojiKeyListener);
        // Reaches the EmojiTextWatcher through the helper's TaggedHolder, whose second element is
        // the watcher.
        EmojiTextWatcher watcher = (EmojiTextWatcher) ((app.core.TaggedHolder) ((text.EditTextHelper) helper.delegate).helper).second;
        InitCallback callback = new InitCallback() {};
        watcher.initCallback = callback;
        EmojiRegistry.get().callbacks.add(callback);
        // Disabling turns the watcher off and removes its init callback from the registry.
        helper.setCompatEnabled(false);
        assertFalse(watcher.enabled);
        assertFalse(EmojiRegistry.get().callbacks.contains(callback));
    }
}
