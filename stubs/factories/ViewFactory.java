// Stand-in for Flutter's PlatformViewFactory.
package factories;

import android.content.Context;

public interface ViewFactory {
    io.flutter.plugin.platform.PlatformView create(Context context, Object args);
}
