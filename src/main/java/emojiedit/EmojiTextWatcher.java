package emojiedit;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import emoji.InitCallback;
import registry.EmojiRegistry;

/** Emoji text watcher of an EditText; enabled says whether it processes the text. */
public class EmojiTextWatcher implements android.text.TextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public InitCallback initCallback;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Once the registry has loaded, processes the whole text again, keeping the selection. */
    public static void update(EditText editText, int loadState) {
        // Does nothing unless loading succeeded and the view is attached to a window.
        if (loadState == EmojiRegistry.LOAD_STATE_SUCCEEDED && editText != null && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            // Saves the selection so reprocessing the whole text does not move the cursor.
            int start = Selection.getSelectionStart(text);
            int end = Selection.getSelectionEnd(text);
            EmojiRegistry.get().process(text);
            // A position of -1 means no selection, so nothing is restored.
            if (start >= 0 && end >= 0) {
                Selection.setSelection(text, start, end);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /** Newly typed text is processed while enabled and once the registry has loaded. */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // before <= count skips pure deletions: typing one character gives before 0 and count 1,
        // backspace gives before 1 and count 0.
        if (enabled && before <= count && EmojiRegistry.get().loadState() == EmojiRegistry.LOAD_STATE_SUCCEEDED) {
            EmojiRegistry.get().process(text);
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
