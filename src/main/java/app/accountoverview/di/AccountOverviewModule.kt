package app.accountoverview.di

import app.accountoverview.presenter.AccountOverviewPresenter
import app.accountoverview.presenter.AccountOverviewPresenterContract
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view.AccountOverviewView

/**
 * Supplies the view passed in at construction, so each module instance is bound to one fragment's
 * view.
 */
@Module
class AccountOverviewModule(private val accountOverviewView: AccountOverviewView) {

    /**
     * Exposes the constructor-supplied view so the presenter's injected constructor can receive
     * it.
     */
    @Provides
    fun getAccountOverviewView(): AccountOverviewView {
        return accountOverviewView
    }

    //This presenter will be used through the contract, but Dagger needs to use the actual implementation
    @Provides
    fun providePresenter(accountOverviewPresenter: AccountOverviewPresenter): AccountOverviewPresenterContract {
        return accountOverviewPresenter
    }
}
