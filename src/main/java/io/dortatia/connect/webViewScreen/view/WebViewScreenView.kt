package io.dortatia.connect.webViewScreen.view

/**
 * What the web view screen's presenter drives: the page, its loading state, title and session.
 */
interface WebViewScreenView {
    /**
     * title is a string resource id; hide ends loading and shows the page.
     */
    fun setTitle(title: Int)
    fun loadUrl(url: String?)
    fun openInBrowser(url: String)
    fun showLoading()
    fun hide()
    fun clearSession()
}
