/*
 * Builds the navigation actions that lead from the account overview to the edit name, edit email
 * and edit password screens. Each is an ActionOnlyNavDirections that carries only a destination
 * action id and no arguments.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import io.dortatia.connect.swms.loop.R

class AccountOverviewDirections {
    companion object {
        fun changeNameAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountOverviewFragment_to_editNameFragment)

        fun changeEmailAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountOverviewFragment_to_editEmailFragment)

        fun changePasswordAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountOverviewFragment_to_editPasswordFragment)
    }
}
