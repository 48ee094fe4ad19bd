/*
 * Declares the presenter call that sends an entered email for a password reset.
 */
package app.userAccount.forgotPassword.di

import app.userAccount.base.presenter.AccountPresenterContract

interface ForgotPasswordPresenter : AccountPresenterContract {

    fun submitEmail(email: String)

}
