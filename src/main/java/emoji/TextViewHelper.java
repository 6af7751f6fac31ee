package emoji;

import android.widget.TextView;

/** Emoji support for a TextView. */
public class TextViewHelper {
    public final TextView textView;

    /**
     * Bound to one TextView for its whole life.
     */
    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
