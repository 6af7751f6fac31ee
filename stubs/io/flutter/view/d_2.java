// Stand-in for Flutter's AccessibilityBridge message handler (d_2): a = the bridge.
package io.flutter.view;

public class d_2 {
    public final AccessibilityBridge a;

    public d_2(AccessibilityBridge a) {
        this.a = a;
    }
}
