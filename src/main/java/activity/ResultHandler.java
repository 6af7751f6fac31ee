/*
 * A lifecycle observer that, on ON_CREATE, hands the activity's back-invoked dispatcher to a
 * ResultRecord and ignores every other event.
 */
package activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/** Once the activity is created, gives the back dispatcher the activity's back-invoked dispatcher. */
public final class ResultHandler implements LifecycleEventObserver {
    private final ResultRecord dispatcher;
    private final Activity activity;

    public ResultHandler(ResultRecord dispatcher, Activity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // getOnBackInvokedDispatcher exists only from API 33; a repeated ON_CREATE stores the
            // dispatcher again, replacing the earlier one.
            dispatcher.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
        }
    }
}
