/*
 * Creates a WebViewScreenPresenter from a view, an AppConfig and a DialogController. Because
 * provide calls new each time, every get builds a fresh presenter; in the web view component it is
 * the memoized contract provider reading this factory that limits it to one presenter per
 * component.
 */
package app.webview.presenter;

import app.config.AppConfig;

import javax.inject.Provider;

import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.webViewScreen.view.WebViewScreenView;

public final class WebViewPresenterFactory implements Provider {
    private final Provider<WebViewScreenView> viewProvider;

    private final Provider<AppConfig> appConfigProvider;

    private final Provider<DialogController> dialogControllerProvider;

    public WebViewPresenterFactory(
            Provider<WebViewScreenView> viewProvider, Provider<AppConfig> appConfigProvider, Provider<DialogController> dialogControllerProvider) {

        this.viewProvider = viewProvider;
        this.appConfigProvider = appConfigProvider;
        this.dialogControllerProvider = dialogControllerProvider;
    }

    public static WebViewPresenterFactory create(
            Provider<WebViewScreenView> viewProvider, Provider<AppConfig> appConfigProvider, Provider<DialogController> dialogControllerProvider) {

        return new WebViewPresenterFactory(viewProvider, appConfigProvider, dialogControllerProvider);
    }

    public static WebViewScreenPresenter provide(
            WebViewScreenView view, AppConfig appConfig, DialogController dialogController) {

        return new WebViewScreenPresenter(view, appConfig, dialogController);
    }

    @Override
    public WebViewScreenPresenter get() {
        // In the web view component the view and dialog controller providers are memoized, so
        // repeated calls share those two while AppConfig is re-queried from the app component.
        return provide(viewProvider.get(), appConfigProvider.get(), dialogControllerProvider.get());
    }
}
