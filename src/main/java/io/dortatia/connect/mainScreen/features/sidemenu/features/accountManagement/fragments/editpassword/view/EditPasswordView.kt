/*
 * Contract the edit-password presenter uses to drive its screen: per-field errors, clearing them,
 * enabling submit and navigating on success.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view

import app.accountmanagement.di.AccountManagementHost

interface EditPasswordView : AccountManagementHost {
    fun clearErrors()
    fun navigateToSuccess()

    fun showCurrentPasswordError(message: String)
    fun showNewPasswordError(message: String = " ")
    fun showReEnterNewPasswordError(message: String = " ")

    fun setSubmitEnabled(enabled: Boolean)
}
