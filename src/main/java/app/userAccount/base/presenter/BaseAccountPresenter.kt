/*
 * Implements the shared account contract on top of the error presenter. Loading state, back
 * navigation and error dismissal go to the form view or to the inherited disposable store.
 */
package app.userAccount.base.presenter

import app.error.dialog.BaseErrorPresenter
import io.dortatia.connect.userAccount.base.view.BaseFormView
import io.dortatia.connect.utils.ui.dialog.DialogController

/*
 * Shared presentation logic for user account screens.
 */
abstract class BaseAccountPresenter(private val baseUserAccountView: BaseFormView,
                                    dialogHelper: DialogController)
    : BaseErrorPresenter(dialogHelper), AccountPresenterContract {

    override fun setLoading(loading: Boolean) {
        if (loading) {
            baseUserAccountView.hideProgress()
        } else {
            baseUserAccountView.showProgress()
        }
    }

    /**
     * Only drops the inherited subscriptions; nothing here changes the screen.
     */
    override fun goBack() {
        clearDisposables()
    }

    override fun dismissError() {
        baseUserAccountView.close()
    }

}
