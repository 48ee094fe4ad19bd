package app.payments.list.di

import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemType

/**
 * Payment list presenter
 *
 */
interface PaymentListPresenter {

    /**
     * Payment list view created
     *
     */
    fun onViewCreated()

    /**
     * Closes the screen rather than reloading.
     */
    fun onRetry()

    /**
     * Changes active payment method
     *
     * @param paymentMethodItemModel selected payment method
     */
    fun onPaymentMethodSelected(paymentMethodItemModel: PaymentMethodItemModel)

    /**
     * Add payment method selected
     *
     */
    fun onAddPaymentMethodSelected(paymentMethodItemType: PaymentMethodItemType)

    /**
     * Hides the loading indicator once an operation has finished.
     */
    fun onOperationCompleted()
    /**
     * Asks for confirmation before deleting.
     */
    fun onDeletePaymentMethod(paymentMethodId: String)
    fun onMenuCreated()
    fun onDoneClicked()
    fun onEditClicked()
}
