// Stand-in for Flutter's SpellCheckPlugin (h_2): keeps the request a spell checker would answer.
package io.flutter.plugin.editing;

import channels.MethodResult;

public class h_2 {
    public String locale;
    public String text;
    public MethodResult pendingResult;

    public void a(String locale, String text, MethodResult result) {
        this.locale = locale;
        this.text = text;
        this.pendingResult = result;
    }
}
