/*
 * Lets a Dagger component implementing it fill the injected fields of a
 * DeleteAccountSuccessFragment.
 */
package app.deleteaccountsuccess.di

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccountSuccess.view.DeleteAccountSuccessFragment

interface DeleteAccountSuccessInjector {

    fun inject(fragment: DeleteAccountSuccessFragment)
}
