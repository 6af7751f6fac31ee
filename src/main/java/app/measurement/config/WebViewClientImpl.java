package app.measurement.config;

import android.webkit.WebViewClient;

/** A WebViewClient whose events are reported to Dart through its API. */
public class WebViewClientImpl extends WebViewClient {
    /**
     * Fixed at construction. Every reported event goes to Dart through this api.
     */
    public final WebViewClientApi api;

    public WebViewClientImpl(WebViewClientApi api) {
        this.api = api;
    }
}
