// Stand-in for Flutter's PlatformViewFactory.
package factories;

import android.content.Context;

public interface ViewFactory {
    io.flutter.plugin.platform.f_2 create(Context context, Object args);
}
