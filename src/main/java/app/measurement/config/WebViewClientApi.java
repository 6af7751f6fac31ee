package app.measurement.config;

/** The WebViewClient proxy API: reaches Dart through its registrar. */
public class WebViewClientApi {
    /**
     * All calls to Dart go through this registrar's messenger and codec.
     */
    public final ProxyApiRegistrar registrar;

    public WebViewClientApi(ProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
