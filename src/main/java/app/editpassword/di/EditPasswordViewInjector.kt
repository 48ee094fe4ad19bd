/*
 * Declares the injection entry point that supplies dependencies to an EditPasswordFragment.
 */
package app.editpassword.di

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view.EditPasswordFragment

interface EditPasswordViewInjector {

    fun inject(fragment: EditPasswordFragment)
}
