/*
 * Declares the injection entry point that fills a RegisterActivity's dependencies.
 */
package app.userAccount.register.di

import io.dortatia.connect.userAccount.register.view.RegisterActivity

interface RegisterInjector {
    fun inject(registerActivity: RegisterActivity)
}
