/*
 * Dagger subcomponent built from DeleteAccountModule; its one inject method supplies dependencies
 * to a DeleteAccountFragment.
 */
package app.deleteaccount.di

import dagger.Subcomponent
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccount.view.DeleteAccountFragment

@Subcomponent(
        modules = [DeleteAccountModule::class]
)
interface DeleteAccountComponent2 {

    fun inject(deleteAccountFragment2: DeleteAccountFragment?)
}
