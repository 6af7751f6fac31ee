// Stand-in for file_selector_android's activity-result listener: hands the result for its request
// code to the listener once, then unregisters itself.
package fileselector;

import android.content.Intent;

import app.fileselect.MultiHandler;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

public final class ResultRelay implements PluginRegistry.ActivityResultListener {
    private final MultiHandler owner;
    private final int requestCode;
    private final ResultListener listener;

    public ResultRelay(MultiHandler owner, int requestCode, ResultListener listener) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        listener.onResult(resultCode, data);
        ((ActivityPluginBinding) owner.target).removeActivityResultListener(this);
        return true;
    }
}
