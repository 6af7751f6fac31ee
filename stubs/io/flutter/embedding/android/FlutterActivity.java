// Stand-in for Flutter's FlutterActivity: creates the engine and the activity binding, lets the
// app configure the engine, and hands activity results to the binding's listeners.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineConnectionRegistry;

public class FlutterActivity extends Activity {
    public FlutterEngine engine;
    public FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding activityBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        activityBinding = new FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding(this);
        configureFlutterEngine(engine);
    }

    /**
     * Empty here, while Flutter's version registers the generated plugins with the engine.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityBinding.onActivityResult(requestCode, resultCode, data);
    }
}
