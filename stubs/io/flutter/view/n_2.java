// Stand-in for a Flutter accessibility view class (obfuscated name io.flutter.view.n_2); parameter type only.
package io.flutter.view;

public class n_2 {
}
