/*
 * Lets the dependency graph inject fields into a DeepLinkActivity.
 */
package app.userAccount.deepLink.di

import io.dortatia.connect.userAccount.deepLink.view.DeepLinkActivity

interface DeepLinkInjector {

    fun inject(deepLinkActivity: DeepLinkActivity)

}
