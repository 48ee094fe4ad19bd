/*
 * Hands out the screen's view and exposes an AddPaymentState as the screen's contract.
 */
package app.di.addpayment

import app.payments.braintree.presenter.AddPaymentScreenContract
import app.payments.braintree.presenter.AddPaymentState
import io.dortatia.connect.payments.braintree.addPaymentScreen.view.AddPaymentScreenView

class AddPaymentScreenModule(private val addPaymentScreenView: AddPaymentScreenView) {

    fun getView() = addPaymentScreenView

    /**
     * Returns the same instance it receives, typed only as the contract interface.
     */
    fun providePresenter(
        addPaymentScreenPresenter: AddPaymentState
    ): AddPaymentScreenContract {

        return addPaymentScreenPresenter
    }
}
