/*
 * Holds the web-view screen's view and exposes the concrete presenter under its
 * WebViewScreenContract interface.
 */
package app.webview.view

import app.webview.presenter.WebViewScreenContract
import app.webview.presenter.WebViewScreenPresenter
import io.dortatia.connect.webViewScreen.view.WebViewScreenView

class WebViewScreenModule(private val view: WebViewScreenView) {

    fun getView() = view

    /**
     * Returns the given presenter unchanged, typed as the contract, so that callers depend only on
     * the interface.
     */
    fun providePresenter(webViewScreenPresenter: WebViewScreenPresenter): WebViewScreenContract =
            webViewScreenPresenter
}
