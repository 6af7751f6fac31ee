// Stand-in for the Flutter engine: its DartExecutor (over the in-process DartMessenger), and what
// the app's input jobs hand it (the start of the Dart side, the launch uri and input events), kept
// for the Dart side to read.
package io.flutter.embedding.engine;

import android.net.Uri;
import android.view.InputEvent;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartMessenger;

public class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor(new DartMessenger());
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
