/*
 * Declares injection of dependencies into the external auth activity.
 */
package externalauth.di

import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthActivity

interface ExternalAuthActivityInjector {
    fun injectInto(activity: ExternalAuthActivity)
}
