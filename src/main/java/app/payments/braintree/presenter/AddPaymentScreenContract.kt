/*
 * Declares the operations the add-payment screen calls on its presenter. They cover card-type and
 * country display, field error and visibility updates, and submission of the six card fields. They
 * also cover client token setup and teardown, opening the legal page, and closing on cancel.
 * AddPaymentState implements it.
 */
package app.payments.braintree.presenter

import com.braintreepayments.cardform.utils.CardType as b
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.PaymentFieldModel

interface AddPaymentScreenContract {

    fun showCardType(cardType: b)

    fun openCountryPicker()

    /**
     * Each field arrives as a model carrying its text and a validity flag, and these are checked
     * before anything is sent.
     */
    fun submitFields(
        cardNumberField: PaymentFieldModel,
        expiryMonthField: PaymentFieldModel,
        expiryYearField: PaymentFieldModel,
        securityCodeField: PaymentFieldModel,
        countryCodeField: PaymentFieldModel,
        postalCodeField: PaymentFieldModel
    )

    fun openLegal()

    fun fetchClientToken()

    fun clearPaymentClient()

    fun onCancelled()

    fun updateFieldState(paymentField: BraintreeFieldType)

    fun updateSecurityCode(visible: Boolean, textLength: String)

    fun showCountry(countryName: String, countryCode: String, postalCodeVisibility: Int)

    fun updateFieldVisibility(
        notBlank: Boolean,
        visible: Boolean,
        required: Boolean,
        field: BraintreeFieldType
    )
}
