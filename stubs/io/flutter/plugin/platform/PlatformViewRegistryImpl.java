// Stand-in for Flutter's PlatformViewRegistryImpl: view factories by type.
package io.flutter.plugin.platform;

import java.util.HashMap;

public class PlatformViewRegistryImpl {
    public final HashMap<String, factories.ViewFactory> viewFactories = new HashMap<>();
}
