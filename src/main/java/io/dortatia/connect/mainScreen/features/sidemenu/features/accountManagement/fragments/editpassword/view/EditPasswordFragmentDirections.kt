/*
 * Supplies the navigation out of the edit-password screen: createAction returns a new
 * ActionOnlyNavDirections that carries just the action id, with no arguments.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.dortatia.connect.swms.loop.R

class EditPasswordFragmentDirections {
    companion object {
        fun createAction(): NavDirections = ActionOnlyNavDirections(R.id.action_editPasswordFragment_to_obveVanFragment)
    }
}
