/*
 * Implemented by AddPaymentScreenActivity, these calls let the presenter show and clear field
 * errors, show or hide the postal code field and security code icon, show the picked country and
 * open the picker, legal screen or exit.
 */
package io.dortatia.connect.payments.braintree.addPaymentScreen.view

import com.braintreepayments.cardform.utils.CardType as b

/**
 * Commands from the presenter to the add-payment screen.
 */
interface AddPaymentScreenView {

    fun showExpiryDateError()

    fun hidePostalCodeField()

    fun showSecurityCodeIcon()

    fun showCardType(cardType: b)

    fun showCardNumberError()

    fun showPostalCodeError()

    fun showCountryError()

    fun hideSecurityCodeIcon()

    fun showCountryPicker()

    fun clearExpiryDateError()

    fun close()

    fun clearSecurityCodeError()

    fun showPostalCodeField()

    fun showSecurityCodeError()

    fun openLegal()

    /**
     * The code is what the activity later submits as the country value.
     */
    fun showSelectedCountry(name: String, code: String, flagResId: Int)

    fun clearCountryError()

    fun clearCardNumberError()

    fun clearAllErrors()

    fun popBackStack()

    fun clearPostalCodeError()
}
