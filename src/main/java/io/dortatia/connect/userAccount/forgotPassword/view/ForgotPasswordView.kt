/*
 * Declares the view contract the forgot-password presenter drives, adding a success callback.
 */
package io.dortatia.connect.userAccount.forgotPassword.view

import io.dortatia.connect.userAccount.base.view.BaseFormView

interface ForgotPasswordView : BaseFormView {
    fun showSuccess()
}
