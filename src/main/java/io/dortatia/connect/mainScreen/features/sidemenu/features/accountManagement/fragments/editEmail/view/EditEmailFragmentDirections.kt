/*
 * Navigation action from the edit-email screen. It can be built only through the companion factory
 * because the constructor is private, and it carries no arguments.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.dortatia.connect.swms.loop.R

class EditEmailFragmentDirections private constructor() {
  companion object {
    fun toSelleLix(): NavDirections =
      ActionOnlyNavDirections(R.id.action_editEmailFragment_to_selleLixFragment)
  }
}
