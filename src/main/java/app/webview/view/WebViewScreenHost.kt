/*
 * A callback through which a WebViewScreenActivity is handed to its host.
 */
package app.webview.view

import io.dortatia.connect.webViewScreen.view.WebViewScreenActivity

interface WebViewScreenHost {

    fun bindActivity(webViewScreenActivity: WebViewScreenActivity)
}
