/*
 * Connects the Flutter engine to the app. On configure it registers the tm_android API and a
 * status event channel. On create it asks, from Android 13, to add the quick-settings tile and
 * opens any launch uri. On start it runs the startup job, and while the intent carries a uri each
 * touch also goes to a job. Every job runs blocking on the calling lifecycle or input thread
 * through runJob.
 */
package monster.nunu.tm_android;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import app.input.DispatchEventJob;
import app.input.InputHost;
import app.input.OpenUriJob;
import app.input.StartupJob;
import app.vpn.EventSinkHandler;
import app.vpn.TmAndroidApi;
import app.vpn.TmAndroidApiSetup;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import unnamed.TileServiceResultConsumer;

/**
 * The start: registers the plug-in and the event channel, asks to add the tile, and hands the
 * engine its start, the launch uri and input events.
 */
public class MainActivity extends FlutterActivity implements InputHost {
    public static final String EVENT_CHANNEL = "tm_android/status";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        TmAndroidApi api = new TmAndroidApi(this);
        api.binding = activityBinding;
        TmAndroidApiSetup.setUp(TmAndroidApiSetup.INSTANCE, flutterEngine.dartExecutor, api);
        new EventChannel(flutterEngine.dartExecutor, EVENT_CHANNEL).setStreamHandler(EventSinkHandler.INSTANCE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestAddTileService exists only from API 33 (TIRAMISU), so older devices skip the
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSystemService(StatusBarManager.class).requestAddTileService(
                    new ComponentName(this, TmTileService.class), getString(R.string.app_name),
                    Icon.createWithResource(this, R.drawable.ic_notification), getMainExecutor(),
                    new TileServiceResultConsumer());
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            // The uri is read once at creation, and its job finishes before onCreate returns.
            runJob((scope, c) -> new OpenUriJob(this, uri).run(c));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        runJob((scope, c) -> new StartupJob(this).run(c));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The intent's data is read on every touch. As long as the activity's intent holds a uri,
        // each touch runs a DispatchEventJob before normal dispatch.
        Uri uri = getIntent().getData();
        if (uri != null) {
            runJob((scope, c) -> new DispatchEventJob(this, uri, event).run(c));
        }
        return super.dispatchTouchEvent(event);
    }

    // The input jobs don't suspend, so they run to the end on the calling thread.
    private void runJob(Function2<CoroutineScope, Continuation<? super Object>, Object> job) {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, job);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // for callers up the stack.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public FlutterEngine getEngine() {
        return engine;
    }
}
