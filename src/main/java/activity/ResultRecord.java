package activity;

import android.window.OnBackInvokedDispatcher;

/** Dispatches back presses; on API 33+ through the activity's OnBackInvokedDispatcher. */
public class ResultRecord {
    /**
     * Null until setOnBackInvokedDispatcher is called; each later call replaces it.
     */
    public OnBackInvokedDispatcher invoker;

    public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher invoker) {
        this.invoker = invoker;
    }
}
