/*
 * Screen actions for the legal presenter: close, or open a titled web view from a file or URL.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view

import androidx.annotation.StringRes

interface LegalView {
    fun close()
    fun openWebViewScreen(@StringRes titleResId: Int, fileName: String)
    fun openUrl(@StringRes titleResId: Int, url: String)
}
