/*
 * Supplies the WebViewScreenView held by the WebViewScreenModule, failing with
 * NullPointerException if getView returns null; the component wraps it in DoubleCheck, so the view
 * is read from the module at most once.
 */
package app.webview.view;

import javax.inject.Provider;

import io.dortatia.connect.webViewScreen.view.WebViewScreenView;

public final class WebViewViewModule implements Provider {
    private final WebViewScreenModule webViewScreenModule;

    public WebViewViewModule(WebViewScreenModule webViewScreenModule) {
        this.webViewScreenModule = webViewScreenModule;
    }

    public static WebViewViewModule create(WebViewScreenModule webViewScreenModule) {
        return new WebViewViewModule(webViewScreenModule);
    }

    public static WebViewScreenView provide(WebViewScreenModule webViewScreenModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(webViewScreenModule.getView());
    }

    @Override
    public WebViewScreenView get() {
        return provide(webViewScreenModule);
    }
}
