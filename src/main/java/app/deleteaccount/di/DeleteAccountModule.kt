package app.deleteaccount.di

import app.deleteaccount.presenter.DeleteAccountPresenter
import app.deleteaccount.presenter.DeleteAccountPresenterContract
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccount.view.DeleteAccountView

/**
 * Supplies the view passed in at construction, so each module instance is bound to one fragment's
 * view.
 */
@Module
class DeleteAccountModule(private val deleteAccountView: DeleteAccountView) {

    /**
     * Exposes the constructor-supplied view so the presenter's injected constructor can receive
     * it.
     */
    @Provides
    fun getDeleteAccountView(): DeleteAccountView {
        return deleteAccountView
    }

    //This presenter will be used through the interface, but Dagger needs to use the actual implementation
    @Provides
    fun providePresenter(deleteAccountPresenter: DeleteAccountPresenter): DeleteAccountPresenterContract {
        return deleteAccountPresenter
    }
}
