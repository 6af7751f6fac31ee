package embedding;

import android.content.Context;
import android.widget.FrameLayout;

import mouse.CursorView;

/** The view that hosts the Flutter UI. */
public class HostView extends FrameLayout implements CursorView {
    /**
     * Only the Context constructor exists, so this view cannot be inflated from XML.
     */
    public HostView(Context context) {
        super(context);
    }
}
