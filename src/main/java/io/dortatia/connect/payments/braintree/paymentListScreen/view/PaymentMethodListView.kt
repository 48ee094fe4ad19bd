/*
 * Declares the screen operations for listing payment methods: switching between select and edit
 * menu modes, showing items, opening card entry and closing.
 */
package io.dortatia.connect.payments.braintree.paymentListScreen.view

import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel

/**
 * Contract the payment list presenter drives.
 */
interface PaymentMethodListView {

    fun hideMenuItems()
    fun showSelectMode()
    fun showEditMode()

    fun showPaymentMethods(paymentMethods: List<PaymentMethodItemModel>)
    fun openAddCard()
    fun close()
}
