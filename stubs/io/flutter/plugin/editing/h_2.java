// Stand-in for Flutter's SpellCheckPlugin (h_2): keeps the request a spell checker would answer.
package io.flutter.plugin.editing;

import io.flutter.plugin.common.MethodChannel;

public class h_2 {
    public String locale;
    public String text;
    public MethodChannel.Result pendingResult;

    public void a(String locale, String text, MethodChannel.Result result) {
        this.locale = locale;
        this.text = text;
        this.pendingResult = result;
    }
}
