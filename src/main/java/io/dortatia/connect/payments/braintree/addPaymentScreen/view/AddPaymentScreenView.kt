package io.dortatia.connect.payments.braintree.addPaymentScreen.view

import com.braintreepayments.cardform.utils.CardType as b

/**
 * Commands from the presenter to the add-payment screen. Two names are inverted:
 * showSecurityCodeError clears the error and clearSecurityCodeError shows it.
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

    fun showSecurityCodeError()

    fun showPostalCodeField()

    fun clearSecurityCodeError()

    fun openLegal()

    fun showSelectedCountry(name: String, code: String, flagResId: Int)

    fun clearCountryError()

    fun clearCardNumberError()

    fun clearAllErrors()

    fun popBackStack()

    fun clearPostalCodeError()
}
