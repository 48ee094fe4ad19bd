/*
 * Dagger subcomponent built from AccountOverviewModule; its single inject method supplies
 * dependencies to an AccountOverviewFragment.
 */
package app.accountoverview.di

import dagger.Subcomponent
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view.AccountOverviewFragment

@Subcomponent(
        modules = [AccountOverviewModule::class]
)
interface AccountOverviewComponent {

    fun inject(accountOverviewFragment: AccountOverviewFragment?)
}
