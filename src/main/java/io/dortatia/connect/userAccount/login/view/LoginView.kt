/*
 * Declares the calls the login presenter makes on its screen: field errors and navigation to two
 * destinations.
 */
package io.dortatia.connect.userAccount.login.view

import io.dortatia.connect.userAccount.base.view.BaseFormView

interface LoginView : BaseFormView {
    /**
     * The default is a single space, which LoginActivity treats as blank and does not announce.
     */
    fun showEmailError(errorText: String = " ")
    fun showPasswordError(errorText: String)
    fun navigateToForgotPassword()
    fun navigateToMainScreen()
}
