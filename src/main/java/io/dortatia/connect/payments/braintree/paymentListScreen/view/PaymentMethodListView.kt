package io.dortatia.connect.payments.braintree.paymentListScreen.view

import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel

/**
 * Contract the payment list presenter drives; showPaymentMethods and showEmptyState are the two
 * outcomes of a finished load.
 */
interface PaymentMethodListView {

    fun showLoading()
    fun hideLoading()
    fun showError()

    fun showPaymentMethods(paymentMethods: List<PaymentMethodItemModel>)
    fun showEmptyState()
    fun close()
}
