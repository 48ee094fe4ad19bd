/*
 * Declares the single inject entry point that takes a DraleTroActivity.
 */
package app.draletro.di

import io.dortatia.connect.userAccount.draleTro.view.DraleTroActivity

interface DraleTroInjector {
    fun inject(WebView: DraleTroActivity)
}
