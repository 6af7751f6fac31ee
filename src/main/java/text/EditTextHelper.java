package text;

import app.core.TaggedHolder;
import widget.AppEditText;

/** Emoji support for an EditText: the helper holds its text watcher. */
public class EditTextHelper {
    public final Object helper;

    public EditTextHelper(AppEditText editText) {
        // The holder wraps the edit text itself, one per helper.
        this.helper = new TaggedHolder(editText);
    }
}
