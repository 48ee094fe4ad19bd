/*
 * Actions a web-view login screen forwards to its presenter.
 */
package app.raltalor.di2

interface WebViewScreen {
    fun onEmailEntered(email: String?)
    fun loginWithPayload(payload: String?)
    fun close()
    fun onBackPressed(canGoBack: Boolean)
    fun loadInitialUrl()
}
