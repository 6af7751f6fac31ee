// Stand-in for Flutter's AccessibilityBridge message handler (d_2): a = the bridge.
package io.flutter.view;

public class d_2 {
    public final o_2 a;

    public d_2(o_2 a) {
        this.a = a;
    }
}
