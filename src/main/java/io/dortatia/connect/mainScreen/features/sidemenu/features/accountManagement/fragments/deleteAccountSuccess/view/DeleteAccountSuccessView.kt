/*
 * The single callback the success presenter needs, used to close the screen.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccountSuccess.view

import app.accountmanagement.di.AccountManagementHost

interface DeleteAccountSuccessView : AccountManagementHost {

  fun closeScreen()
}
