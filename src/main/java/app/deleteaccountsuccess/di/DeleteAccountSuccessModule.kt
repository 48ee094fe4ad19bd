/*
 * Supplies Dagger with the delete-account-success screen's view, which is the instance handed to
 * the constructor, and with its presenter typed as DeleteAccountSuccessActions.
 */
package app.deleteaccountsuccess.di

import app.deleteaccountsuccess.presenter.DeleteAccountSuccessActions
import app.deleteaccountsuccess.presenter.DeleteAccountSuccessPresenter
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccountSuccess.view.DeleteAccountSuccessView

@Module class DeleteAccountSuccessModule(private val deleteAccountSuccessView: DeleteAccountSuccessView) {

    @Provides fun getView(): DeleteAccountSuccessView = deleteAccountSuccessView

    /**
     * DeleteAccountSuccessPresenter must come from elsewhere in the graph; the upcast means
     * consumers depend only on the actions interface.
     */
    @Provides
    fun providePresenter(deleteAccountSuccessPresenter: DeleteAccountSuccessPresenter) =
            deleteAccountSuccessPresenter as DeleteAccountSuccessActions
}
