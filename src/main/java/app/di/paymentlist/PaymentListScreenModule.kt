/*
 * Supplies the screen's dependencies: the view given at construction, and PaymentListPresenterImpl
 * exposed only as the PaymentListPresenter interface.
 */
package app.di.paymentlist

import app.payments.list.di.PaymentListPresenter
import app.payments.list.di.PaymentListPresenterImpl
import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentMethodListView

class PaymentListScreenModule(private val paymentListScreenView: PaymentMethodListView) {

    fun provideView(): PaymentMethodListView {
        return paymentListScreenView
    }

    fun providePresenter(paymentListScreenPresenter: PaymentListPresenterImpl): PaymentListPresenter {
        return paymentListScreenPresenter
    }
}
