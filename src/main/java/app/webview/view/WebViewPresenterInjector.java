/*
 * Turns a WebViewScreenPresenter into the WebViewScreenContract the activity receives, by asking
 * the WebViewScreenModule to supply it; get pulls a presenter from the stored provider on every
 * call and hands it to the module.
 */
package app.webview.view;

import app.webview.presenter.WebViewScreenContract;
import app.webview.presenter.WebViewScreenPresenter;

import javax.inject.Provider;

public final class WebViewPresenterInjector implements Provider {
    private final WebViewScreenModule webViewScreenModule;

    private final Provider<WebViewScreenPresenter> presenterProvider;

    public WebViewPresenterInjector(
            WebViewScreenModule webViewScreenModule, Provider<WebViewScreenPresenter> presenterProvider) {

        this.webViewScreenModule = webViewScreenModule;
        this.presenterProvider = presenterProvider;
    }

    public static WebViewPresenterInjector create(
            WebViewScreenModule webViewScreenModule, Provider<WebViewScreenPresenter> presenterProvider) {

        return new WebViewPresenterInjector(webViewScreenModule, presenterProvider);
    }

    public static WebViewScreenContract provide(
            WebViewScreenModule webViewScreenModule, WebViewScreenPresenter presenter) {

        // checkNotNullFromProvides throws NullPointerException if providePresenter returns null,
        // so a null contract never reaches the activity.
        return dagger.internal.Preconditions.checkNotNullFromProvides(webViewScreenModule.providePresenter(presenter));
    }

    @Override
    public WebViewScreenContract get() {
        return provide(webViewScreenModule, presenterProvider.get());
    }
}
