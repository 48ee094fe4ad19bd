/*
 * Drives the web-view screen. It reads a title and a URL or file from the launching intent. It
 * decides whether a link loads inside the view or opens in an external browser by checking it
 * against the configured supported content page URLs. Loading, closing and session clearing are
 * passed on to the view, and dialogs are dismissed first where the code does so.
 */
package app.webview.presenter

import android.content.Intent
import app.config.AppConfig
import app.error.dialog.BaseErrorPresenter
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.webViewScreen.view.WebViewScreenView

class WebViewScreenPresenter(
        private val view: WebViewScreenView,
        private val appConfiguration: AppConfig,
        private val dialogHelper: DialogController) : BaseErrorPresenter(dialogHelper), WebViewScreenContract {

    override fun handleIntent(intent: Intent) {
        parseIntentExtras(intent)
    }

    override fun clearSession() {
        dialogHelper.dismissDialog()
        view.clearSession()
    }

    override fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            view.showLoading()
        } else {
            // Hiding the loading state calls view.hide(), the same call that close() makes.
            view.hide()
        }
    }

    override fun openUrl(url: String) {
        // This is a substring test. A URL matches if it contains any configured entry, and an
        // empty list sends every URL to the browser.
        val isSupportedCity = appConfiguration.getSupportedContentPageUrls().any { url.contains(it) }

        if (isSupportedCity) {
            // All dialogs are dismissed before an in-app load.
            dialogHelper.dismissAllDialogs()
            view.loadUrl(url)
        } else {
            view.openInBrowser(url)
        }

    }

    override fun close() {
        view.hide()
    }

    // region helpers
    private fun parseIntentExtras(intent: Intent) {
        // -1 marks an absent title, so the view keeps its default.
        val title = intent.getIntExtra("title", -1)

        if (title != -1) {
            view.setTitle(title)
        }

        // "url" takes precedence over "file". If neither extra is present, nothing is loaded.
        if (intent.hasExtra("url")) {
            view.loadUrl(intent.getStringExtra("url"))
        } else if (intent.hasExtra("file")) {
            view.loadUrl(intent.getStringExtra("file"))
        }
    }
    // endregion
}
