// Stand-in for emoji2 EmojiEditableFactory: one shared factory, made under LOCK.
package emojiedit;

import android.text.Editable;

/**
 * No newEditable override, unlike emoji2's factory, which wraps the text when a watcher class is
 * set.
 */
public class EditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile EditableFactory instance;
    public static Class watcherClass;
}
