/*
 * Defines the calls a name-editing presenter makes on its screen: error display, save toggling,
 * keyboard hiding and success navigation.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view

import app.accountmanagement.di.AccountManagementHost

interface EditNameView : AccountManagementHost {

    fun navigateToConfirmed()

    fun showError(text: String)

    fun clearError()

    fun setSaveEnabled(enabled: Boolean)

    fun hideKeyboard()
}
