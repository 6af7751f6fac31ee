// Stand-in for Flutter's PlatformViewRegistryImpl: view factories by type.
package io.flutter.plugin.platform;

import java.util.HashMap;

public class n_2 {
    public final HashMap<String, factories.ViewFactory> y = new HashMap<>();
}
