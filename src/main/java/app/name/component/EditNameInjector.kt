/*
 * Declares a single inject method that takes an EditNameFragment.
 */
package app.name.component

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view.EditNameFragment

interface EditNameInjector {
    fun inject(editNameFragment: EditNameFragment)
}
