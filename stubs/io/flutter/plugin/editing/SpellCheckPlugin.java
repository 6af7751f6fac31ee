// Stand-in for Flutter's SpellCheckPlugin: keeps the request a spell checker would answer.
package io.flutter.plugin.editing;

import io.flutter.plugin.common.MethodChannel;

public class SpellCheckPlugin {
    public String locale;
    public String text;
    public MethodChannel.Result pendingResult;

    public void performSpellCheck(String locale, String text, MethodChannel.Result result) {
        // A second call replaces the pending result; Flutter answers the new one with an error
        // instead.
        this.locale = locale;
        this.text = text;
        this.pendingResult = result;
    }
}
