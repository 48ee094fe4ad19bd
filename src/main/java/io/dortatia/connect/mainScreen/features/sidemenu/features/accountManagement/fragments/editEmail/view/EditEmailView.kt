/*
 * Callbacks the edit-email presenter drives: the pending-verification banner, its progress and
 * sent-message states, field errors, the submit button's enabled state, keyboard hiding and
 * navigation on success.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view

import app.accountmanagement.di.AccountManagementHost

interface EditEmailView : AccountManagementHost {

  fun showPendingVerification(email: String)

  fun hidePendingVerification()

  fun setSubmitEnabled(enabled: Boolean)

  fun showPendingProgress()

  fun hidePendingProgress()

  fun showEmailSentMessage(email: String, remainingTime: String)

  fun showEmailError(text: String)

  fun showPasswordError(text: String)

  fun clearErrors()

  fun navigateToSuccess()

  fun hideKeyboard()
}
