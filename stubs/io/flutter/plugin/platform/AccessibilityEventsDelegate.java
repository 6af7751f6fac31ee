// Stand-in for Flutter's AccessibilityEventsDelegate: holds the attached accessibility bridge.
package io.flutter.plugin.platform;

public class AccessibilityEventsDelegate {
    public io.flutter.view.AccessibilityBridge accessibilityBridge;
}
