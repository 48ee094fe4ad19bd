/*
 * Lists the callbacks a presenter uses to drive the account overview: filling user data, toggling
 * account deletion and navigating to the edit and delete screens. It also extends
 * AccountManagementHost.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.model.UserDataModel
import app.accountmanagement.di.AccountManagementHost

interface AccountOverviewView :
    AccountManagementHost {

    fun enableDeleteAccount()
    fun setUserData(userDataModel: UserDataModel)
    fun disableDeleteAccount()

    fun navigateToChangePassword()
    fun navigateToChangeEmail()
    fun navigateToDeleteAccount()
    fun navigateToChangeName()
}
