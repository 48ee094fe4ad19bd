/*
 * Holds the account management view it is given and declares no behavior.
 */
package app.di.booking.component

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.view.AccountManagementView

class AccountManagementPresenter(
    private val accountManagementView: AccountManagementView
)
