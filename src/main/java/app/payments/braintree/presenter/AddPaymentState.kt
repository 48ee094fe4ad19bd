/*
 * Acts as the add-payment screen's presenter. It validates the entered card fields, then chains
 * tokenization, 3D Secure verification and saving of the payment method into one RxJava stream.
 * Failures are mapped back to field errors or to a retryable error dialog. fetchClientToken must
 * run before submitting, because it initializes the Braintree client that the wrapper needs. Field
 * errors come from two routes, local validation in hasInvalidFields and Braintree validation
 * responses in handleBraintreeError, and both end in the same view calls. clearPaymentClient
 * detaches the wrapper's listeners and clears the disposables added through addDisposable.
 */
package app.payments.braintree.presenter

import com.braintreepayments.api.exceptions.ErrorWithResponse
import com.braintreepayments.cardform.utils.CardType as b
import app.connect.session.ConnectSession
import app.error.dialog.BaseErrorPresenter
import app.error.mapper.ErrorMapper
import app.payments.braintree.BraintreeErrorHelper
import app.payments.braintree.BraintreeWrapper
import app.payments.data.PaymentDataSource
import io.dortatia.connect.data.payments.PaymentMethod
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType.CARD_NUMBER
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType.COUNTRY
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType.CVV
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType.EXPIRY_DATE
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType.POSTAL_CODE
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.PaymentFieldModel
import io.dortatia.connect.payments.braintree.addPaymentScreen.view.AddPaymentScreenView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddPaymentState(
    private val addPaymentScreenView: AddPaymentScreenView,
    private val paymentsInteractor: PaymentDataSource,
    private val braintreeWrapper: BraintreeWrapper,
    private val braintreeErrorHelper: BraintreeErrorHelper,
    private val errorMapper: ErrorMapper,
    private val backendConfigurationInteractor: ConnectSession,
    private val dialogHelper: DialogController
) : BaseErrorPresenter(dialogHelper), AddPaymentScreenContract {

    override fun showCardType(cardType: b) {

        addPaymentScreenView.showCardType(cardType)
    }

    override fun openCountryPicker() {

        addPaymentScreenView.showCountryPicker()
    }

    override fun submitFields(
        cardNumberFieldModel: PaymentFieldModel,
        expiryMonthFieldModel: PaymentFieldModel,
        expiryYearFieldModel: PaymentFieldModel,
        securityCodeFieldModel: PaymentFieldModel,
        countryCodeFieldModel: PaymentFieldModel,
        postalCodeFieldModel: PaymentFieldModel
    ) {

        // Stops when any field fails local validation, so nothing reaches Braintree until every
        // checked field is valid and non-empty. The error markers are already shown by then.
        if (hasInvalidFields(
                cardNumberFieldModel, expiryMonthFieldModel,
                expiryYearFieldModel, securityCodeFieldModel,
                countryCodeFieldModel, postalCodeFieldModel
            )) return

        submitPayment(
            cardNumberFieldModel.value,
            expiryMonthFieldModel.value,
            expiryYearFieldModel.value,
            securityCodeFieldModel.value,
            countryCodeFieldModel.value,
            postalCodeFieldModel.value
        )
    }

    override fun openLegal() {

        addPaymentScreenView.openLegal()
    }

    override fun fetchClientToken() {

        // A null anywhere along the chain closes the screen instead of initializing the client. A
        // malformed non-null token makes initClient throw, and that exception is not caught here.
        val token = paymentsInteractor.getProviderTokens()?.tokens?.clientToken

        if (token == null) {
            addPaymentScreenView.close()
        } else {
            braintreeWrapper.initClient(token)
        }
    }

    override fun clearPaymentClient() {

        braintreeWrapper.removeListeners()
        clearDisposables()
    }

    override fun onCancelled() {

        addPaymentScreenView.close()
    }

    override fun updateFieldState(fieldType: BraintreeFieldType) {

        clearFieldError(fieldType)
    }

    override fun updateSecurityCode(visible: Boolean, securityCodeText: String) {

        // Shows the security-code icon while the field is visible or already has text, and hides
        // it only when both are false.
        if (visible || securityCodeText.isNotEmpty()) {
            addPaymentScreenView.showSecurityCodeIcon()
        } else {
            addPaymentScreenView.hideSecurityCodeIcon()
        }
    }

    override fun showCountry(name: String, code: String, postalCodeVisibility: Int) {

        addPaymentScreenView.clearCountryError()
        addPaymentScreenView.showSelectedCountry(name, code, postalCodeVisibility)

        // The postal code field is offered only for countries in the backend's AVS-supported list,
        // and the back stack is popped only after the view is updated.
        if (isCountryAvsSupported(code)) {
            addPaymentScreenView.showPostalCodeField()
        } else {
            addPaymentScreenView.hidePostalCodeField()
        }

        addPaymentScreenView.popBackStack()
    }

    override fun updateFieldVisibility(
        notBlank: Boolean, visible: Boolean, required: Boolean,
        fieldType: BraintreeFieldType
    ) {

        // Shows an error only when all three flags are false, so (false, false, false) marks the
        // field and any true argument leaves it unchanged.
        if (!notBlank && !required && !visible) {
            showFieldError(fieldType)
        }
    }

    private fun submitPayment(
        cardNumber: String,
        expiryMonth: String,
        expiryYear: String,
        securityCode: String,
        countryCode: String,
        postalCode: String
    ) {

        // The loading dialog is dismissed in both the success and the error handler. On cancel,
        // the wrapper's cancel listener dismisses it while the stream stays open.
        dialogHelper.showLoadingDialog()
        // The steps run in order: the card nonce from tokenizeCard is verified with 3D Secure, and
        // only the verified nonce is sent to the backend. An error at any step skips the rest and
        // goes to onPaymentError. Work runs on the io scheduler, and results are delivered on the
        // main thread so the handlers can touch the view.
        addDisposable(
            braintreeWrapper.tokenizeCard(
                cardNumber,
                expiryMonth,
                expiryYear,
                securityCode,
                countryCode,
                postalCode
            )
            .flatMap { nonce ->
                braintreeWrapper.verifyCardNonce(
                    nonce.nonce,
                    countryCode,
                    postalCode
                )
            }
            .flatMap { nonce ->
                paymentsInteractor.addPaymentMethod(nonce.nonce)
                    .subscribeOn(Schedulers.io())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { paymentMethod ->

                    onPaymentSuccess(paymentMethod)
                },
                { error ->

                    onPaymentError(
                        cardNumber, expiryMonth,
                        expiryYear, securityCode,
                        countryCode, postalCode,
                        error
                    )
                }
            )
        )
    }

    /**
     * The returned payment method is not used; the data source is told a card was added and the
     * screen closes.
     */
    private fun onPaymentSuccess(paymentMethod: PaymentMethod) {

        dialogHelper.dismissDialog()
        paymentsInteractor.notifyCreditCardAdded()
        addPaymentScreenView.close()
    }

    private fun onPaymentError(
        cardNumber: String,
        expiryMonth: String,
        expiryYear: String,
        securityCode: String,
        countryCode: String,
        postalCode: String,
        error: Throwable
    ) {

        dialogHelper.dismissDialog()
        // All field errors are cleared first, so only the errors from this attempt remain.
        addPaymentScreenView.clearAllErrors()

        // Field errors from a Braintree validation response replace the generic error. Otherwise a
        // mapped error dialog is shown, and its retry re-runs submitPayment with the same values,
        // which skips local validation.
        if (!handleBraintreeError(error)) {

            showError(errorMapper.mapThrowable(error), tryAgainBlock = {
                submitPayment(
                    cardNumber,
                    expiryMonth,
                    expiryYear,
                    securityCode,
                    countryCode,
                    postalCode
                )
            })
        }
    }

    /**
     * Returns true only for an ErrorWithResponse that names at least one card field. A response
     * with only a cvv error marks CVV and returns true, while one without credit-card errors
     * returns false and falls back to the dialog.
     */
    private fun handleBraintreeError(error: Throwable): Boolean {

        (error as? ErrorWithResponse)?.let { errorWithResponse ->

            val affectedFields = braintreeErrorHelper.mapToFieldTypes(errorWithResponse)
            affectedFields.forEach(::showFieldError)

            return affectedFields.isNotEmpty()
        } ?: return false
    }

    private fun hasInvalidFields(
        cardNumberField: PaymentFieldModel,
        expiryMonthField: PaymentFieldModel,
        expiryYearField: PaymentFieldModel,
        securityCodeField: PaymentFieldModel,
        countryCodeField: PaymentFieldModel,
        postalCodeField: PaymentFieldModel
    ): Boolean {

        // Every field is checked rather than stopping at the first failure, so all invalid fields
        // are marked at once.
        var hasInvalidFields = false

        if (isFieldInvalid(cardNumberField)) {

            addPaymentScreenView.showCardNumberError()
            hasInvalidFields = true
        }
        // Month and year share one expiry-date error.
        if (isFieldInvalid(expiryMonthField) || isFieldInvalid(expiryYearField)) {

            addPaymentScreenView.showExpiryDateError()
            hasInvalidFields = true
        }
        if (isFieldInvalid(securityCodeField)) {

            addPaymentScreenView.showSecurityCodeError()
            hasInvalidFields = true
        }
        if (isFieldInvalid(countryCodeField)) {

            addPaymentScreenView.showCountryError()
            hasInvalidFields = true
        }
        // The postal code counts only when the selected country is AVS-supported; for other
        // countries an empty postal code passes.
        if (isCountryAvsSupported(countryCodeField.value) && isFieldInvalid(postalCodeField)) {

            addPaymentScreenView.showPostalCodeError()
            hasInvalidFields = true
        }

        return hasInvalidFields
    }

    /**
     * BraintreeErrorHelper yields only CARD_NUMBER, CVV and EXPIRY_DATE; the other cases are
     * reached through updateFieldVisibility.
     */
    private fun showFieldError(paymentField: BraintreeFieldType) {

        when(paymentField) {

            CARD_NUMBER -> addPaymentScreenView.showCardNumberError()
            EXPIRY_DATE -> addPaymentScreenView.showExpiryDateError()
            POSTAL_CODE -> addPaymentScreenView.showPostalCodeError()
            CVV -> addPaymentScreenView.showSecurityCodeError()
            COUNTRY -> addPaymentScreenView.showCountryError()
        }
    }

    /**
     * Reached through updateFieldState and mirrors showFieldError one field at a time.
     */
    private fun clearFieldError(paymentField: BraintreeFieldType) {

        when(paymentField) {

            CARD_NUMBER -> addPaymentScreenView.clearCardNumberError()
            EXPIRY_DATE -> addPaymentScreenView.clearExpiryDateError()
            POSTAL_CODE -> addPaymentScreenView.clearPostalCodeError()
            CVV -> addPaymentScreenView.clearSecurityCodeError()
            COUNTRY -> addPaymentScreenView.clearCountryError()
        }
    }

    /**
     * False when the backend has no payment provider properties or no AVS list, so the postal code
     * is then hidden and not required.
     */
    private fun isCountryAvsSupported(countryCode: String) =
        backendConfigurationInteractor.getPaymentProviderProperties()?.avsSupportedCountries?.contains(countryCode) ?: false

    /**
     * A field fails if its model flags it invalid or its text is empty, so a blank value fails
     * even when flagged valid.
     */
    private fun isFieldInvalid(fieldModel: PaymentFieldModel) = !fieldModel.isValid || fieldModel.value.isEmpty()

}
