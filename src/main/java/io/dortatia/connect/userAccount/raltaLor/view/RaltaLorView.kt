package io.dortatia.connect.userAccount.raltaLor.view

/**
 * Implemented by RaltaLorActivity; close finishes it, and openMainScreen starts the main screen
 * without finishing it.
 */
interface RaltaLorView {
    fun runJavascript(javascript: String)
    fun close()
    fun openMainScreen()
    fun goBack()
    fun showContent()
    fun loadUrl(url: String)
}
