// Stand-in for the Flutter engine: its DartExecutor (over the in-process DartMessenger), and what
// the app's input jobs hand it (the start of the Dart side, the launch uri and input events), kept
// for the Dart side to read.
package io.flutter.embedding.engine;

import android.net.Uri;
import android.view.InputEvent;

public class FlutterEngine {
    public final engine.EngineHolder dartExecutor = new engine.EngineHolder(new engine.BinaryMessenger());
    public boolean started;
    public Uri route;
    public InputEvent lastEvent;

    public Object start() {
        started = true;
        return started;
    }

    public void openUri(Uri uri) {
        route = uri;
    }

    public void handleEvent(Uri uri, InputEvent event) {
        route = uri;
        lastEvent = event;
    }
}
