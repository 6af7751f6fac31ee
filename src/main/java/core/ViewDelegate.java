package core;

import android.view.View;

/** Does work on behalf of one view. */
public class ViewDelegate {
    /**
     * Fixed at construction; this delegate always works on this one view.
     */
    public final View view;

    public ViewDelegate(View view) {
        this.view = view;
    }
}
