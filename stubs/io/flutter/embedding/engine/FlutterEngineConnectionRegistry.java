// Stand-in for Flutter's FlutterEngineConnectionRegistry: its activity plug-in binding. Activity
// results reach the listeners that are registered.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterEngineConnectionRegistry {
    public static class FlutterEngineActivityPluginBinding implements ActivityPluginBinding {
        public final Activity activity;
        /**
         * Kept in a list, so a listener added twice is called twice and one remove drops one copy;
         * Flutter's binding keeps its listeners in a set.
         */
        public final List<PluginRegistry.ActivityResultListener> listeners = new ArrayList<>();

        public FlutterEngineActivityPluginBinding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
            listeners.remove(listener);
        }

        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            boolean handled = false;
            for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(listeners)) {
                handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
            }
            return handled;
        }
    }
}
