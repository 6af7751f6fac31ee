package webview;

import app.measurement.config.ProxyApiRegistrar;

/** The JavaScriptChannel proxy API: reaches Dart through its registrar. */
public class JsChannelApi {
    public final ProxyApiRegistrar registrar;

    public JsChannelApi(ProxyApiRegistrar registrar) {
        // The registrar is fixed at construction and is this API's only route to Dart.
        this.registrar = registrar;
    }
}
