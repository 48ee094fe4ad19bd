/*
 * Supplies the single navigation action from the name editor to its confirmation screen, built by
 * hand as argument-free NavDirections.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.dortatia.connect.swms.loop.R

class EditNameFragmentDirections {

    companion object {

        fun actionToConfirmed(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_editNameFragment_to_editNameConfirmedFragment)
        }
    }
}
