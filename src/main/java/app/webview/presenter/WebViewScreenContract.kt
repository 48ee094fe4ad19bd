/*
 * Actions the web-view screen offers: handling the launch intent, clearing the session, showing
 * loading, opening a URL and closing.
 */
package app.webview.presenter

import android.content.Intent

interface WebViewScreenContract {

    fun handleIntent(intent: Intent)

    fun clearSession()

    fun setLoadingVisible(visible: Boolean)

    fun openUrl(url: String)

    fun close()
}
