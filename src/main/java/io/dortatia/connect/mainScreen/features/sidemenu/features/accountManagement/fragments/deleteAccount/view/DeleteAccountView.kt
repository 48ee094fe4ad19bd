/*
 * Callbacks the delete-account presenter drives on its screen: the disclaimer text, the loading
 * state, the password error and its clearing, and navigation on success.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccount.view

import app.accountmanagement.di.AccountManagementHost

interface DeleteAccountView : AccountManagementHost {

  fun showDisclaimer(userEmail: String)

  fun showLoading()

  fun hideLoading()

  fun showIncorrectPassword()

  fun clearPasswordError()

  fun navigateToSuccess()
}
