/*
 * An Activity that reports its creation to the lifecycle registry x, so observers added to x learn
 * when onCreate has run.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/** An activity that reports its lifecycle through x. */
public class BaseActivity extends Activity {
    public static int stateFlags;

    public final LifecycleRegistry x = new LifecycleRegistry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent only after super.onCreate returns, so observers see an activity that is already
        // created.
        x.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }
}
