// Stand-in for emoji2 UnprecomputeTextOnModificationSpannable: sets spans on the wrapped text.
package emoji;

import android.text.Spannable;

public class SpannableBuilder {
    public final Spannable text;

    public SpannableBuilder(Spannable text) {
        this.text = text;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        text.setSpan(span, start, end, flags);
    }
}
