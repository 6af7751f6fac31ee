package mouse;

import android.view.PointerIcon;

/** The view whose pointer icon the mouse-cursor channel sets. */
public interface CursorView {
    /**
     * Has the same signature as View.setPointerIcon, so a View subclass satisfies it without extra
     * code.
     */
    void setPointerIcon(PointerIcon icon);
}
