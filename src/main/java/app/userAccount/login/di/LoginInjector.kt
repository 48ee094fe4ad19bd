/*
 * Declares the injection entry point that fills a LoginActivity's dependencies.
 */
package app.userAccount.login.di

import io.dortatia.connect.userAccount.login.view.LoginActivity

interface LoginInjector {
    fun inject(activity: LoginActivity)
}
