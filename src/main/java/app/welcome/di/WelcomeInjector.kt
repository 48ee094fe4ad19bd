/*
 * Declares the single inject entry point that takes a WelcomeActivity.
 */
package app.welcome.di

import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity

interface WelcomeInjector {
    fun inject(welcomeActivity: WelcomeActivity)
}
