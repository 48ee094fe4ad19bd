/*
 * Android screen where the user enters card number, expiry date, security code, country and postal
 * code for a Braintree payment method. Every tap, focus change and keystroke is forwarded to the
 * injected presenter, which answers through the AddPaymentScreenView methods below. onCreate must
 * inflate the layout, inject, then wire listeners, because the listeners call the lateinit
 * presenter. The selected country code is kept in the tag of countryNameText: showSelectedCountry
 * sets it and submitPaymentFields reads it. onDestroy asks the presenter to clear its payment
 * client.
 */
package io.dortatia.connect.payments.braintree.addPaymentScreen.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.di.addpayment.AddPaymentScreenModule
import app.di.addpayment.AddPaymentComponent as DaggerAddPaymentComponent
import app.payments.braintree.presenter.AddPaymentScreenContract
import app.payments.di.PaymentModule

import com.braintreepayments.cardform.view.ErrorEditText
import com.mukesh.countrypicker.CountryPicker

import com.braintreepayments.cardform.utils.CardType as b

import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalActivity
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.PaymentFieldModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.colorText
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_add_payment_screen.*

class AddPaymentScreenActivity : BaseActivity(), AddPaymentScreenView {

    // Filled by inject() in injectDependencies; reading it earlier throws
    // UninitializedPropertyAccessException, so nothing may touch it before onCreate has injected.
    @Inject lateinit var addPaymentScreenPresenter: AddPaymentScreenContract

    // Shared by showKeyboard and hideKeyboard, the only places the soft keyboard is driven from
    // this screen.
    @Inject lateinit var inputMethodManager: InputMethodManager

    // Home-as-up shows the back arrow; its clicks arrive in onOptionsItemSelected as
    // android.R.id.home.
    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setTitle(getString(R.string.add_payment_method))
    }

    override fun clearCardNumberError() {
        markFieldValid(cardNumberEditText)
        hideError(cardNumberErrorTextView)
    }

    // submitPaymentFields reads the postal code even when it is hidden, so the text is cleared
    // here and a hidden field submits "". The security code then becomes the last field, so it
    // gets the Done action and the keyboard is hidden using its window token.
    override fun hidePostalCodeField() {
        postalCodeEditText.visibility = View.GONE
        postalCodeEditText.setText(null)
        securityCodeEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        securityCodeEditText.setImeActionLabel("", EditorInfo.IME_ACTION_GO)
        hideKeyboard(securityCodeEditText.windowToken)
    }

    // Covers the four text fields only; the country error is reset separately through
    // clearCountryError.
    override fun clearAllErrors() {
        clearCardNumberError()
        clearExpiryDateError()
        clearSecurityCodeError()
        clearPostalCodeError()
    }

    override fun clearPostalCodeError() {
        markFieldValid(postalCodeEditText)
        hideError(postalCodeErrorTextView)
    }

    // The country row is not an EditText, so its error shows as a background colour on the
    // container rather than as a tint.
    override fun showCountryError() {
        countryContainer.setBackgroundColor(
            ContextCompat.getColor(this, R.color.text_input_errors))
        showError(countryErrorTextView)
    }

    override fun clearExpiryDateError() {
        markFieldValid(expiryDateEditText)
        hideError(expiryDateErrorTextView)
    }

    override fun showCardType(cardType: b) {
        securityCodeEditText.setCardType(cardType)
    }

    override fun showSecurityCodeError() {
        markFieldError(securityCodeEditText)
        showError(securityCodeErrorTextView)
    }

    override fun showSecurityCodeIcon() {
        securityCodeEditText.setCompoundDrawablesWithIntrinsicBounds(0,
            0,
            R.drawable.security_code,
            0)
    }

    // Reverse of hidePostalCodeField: the security code's IME action becomes Next so the keyboard
    // moves on, and the postal code takes focus before the keyboard is shown.
    override fun showPostalCodeField() {
        postalCodeEditText.visibility = View.VISIBLE
        postalCodeEditText.requestFocus()
        securityCodeEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
        securityCodeEditText.setImeActionLabel("",
            EditorInfo.IME_ACTION_NEXT)
        showKeyboard()
    }

    // Each model pairs the raw text with that field's validity, and null text becomes "". Month
    // and year share the single isValid() of expiryDateEditText. The country is always passed as
    // valid, so a country that was never picked arrives only as an empty value.
    private fun submitPaymentFields() {
        val cardNumberPaymentModel = PaymentFieldModel(cardNumberEditText.text?.toString() ?: "", cardNumberEditText.isValid())
        val expirationMontModel = PaymentFieldModel(expiryDateEditText.month, expiryDateEditText.isValid())
        val expirationYearModel = PaymentFieldModel(expiryDateEditText.year, expiryDateEditText.isValid())
        val cvvModel = PaymentFieldModel(securityCodeEditText.text?.toString() ?: "", securityCodeEditText.isValid())
        // The tag is null until showSelectedCountry stores a String code, and the elvis turns that
        // null into "".
        val country = countryNameText.tag as String? ?: ""
        val countryPaymentModel = PaymentFieldModel(country, true)
        val postalCodeModel = PaymentFieldModel(postalCodeEditText.text?.toString() ?: "",
            postalCodeEditText.isValid())
        addPaymentScreenPresenter.submitFields(cardNumberPaymentModel,
            expirationMontModel,
            expirationYearModel,
            cvvModel,
            countryPaymentModel,
            postalCodeModel)
    }

    override fun close() {
        finish()
    }

    // The code goes into the tag rather than the text so submit can send the code while the user
    // sees the name.
    override fun showSelectedCountry(name: String, code: String, flagResId: Int) {
        countryNameText.text = name
        countryNameText.tag = code
        countryNameText.setTextColor(ContextCompat.getColor(this, R.color.text_dark))
        countryFlag.visibility = View.VISIBLE
        countryFlag.setImageResource(flagResId)
    }

    // DrawableCompat.wrap lets the background be tinted on older API levels. The tint is a colour
    // state list, so the underline follows the selector's states again after markFieldError had
    // fixed it to one colour.
    private fun markFieldValid(text: EditText) {
        val textColor = ContextCompat.getColor(this, R.color.text_dark)
        val colors = ContextCompat.getColorStateList(this, R.color.edit_text_color_selector)
        var editTextBackground = text.background
        editTextBackground = androidx.core.graphics.drawable.DrawableCompat.wrap(editTextBackground)
        androidx.core.graphics.drawable.DrawableCompat.setTintList(editTextBackground, colors)
        text.background = editTextBackground
        text.setTextColor(textColor)
    }

    override fun clearSecurityCodeError() {
        markFieldValid(securityCodeEditText)
        hideError(securityCodeErrorTextView)
    }

    // The picked country is routed back through the presenter rather than shown directly; the
    // presenter decides whether to call showSelectedCountry.
    override fun showCountryPicker() {
        CountryPicker.Builder()
            .with(this)
            .listener { country ->
                addPaymentScreenPresenter.showCountry(country.name, country.code, country.flag)
            }
            .build()
            .showDialog(this)
    }

    // Counterpart of showCountryError: resets the container background to text_grey and hides the
    // label.
    override fun clearCountryError() {
        countryContainer.setBackgroundColor(
            ContextCompat.getColor(this, R.color.text_grey))
        hideError(countryErrorTextView)
    }

    // Sends the current security code with the focus state so the presenter can react to the field
    // being entered or left.
    private fun reportCvvFocus(hasFocus: Boolean) {
        val securityCode = "${securityCodeEditText.text}"
        addPaymentScreenPresenter.updateSecurityCode(hasFocus, securityCode)
    }

    // Sends focus, emptiness and validity, and the presenter decides whether to show or clear the
    // error. For example, leaving an empty card number sends (false, true, isValid(),
    // CARD_NUMBER).
    private fun validateField(hasFocus: Boolean, field: ErrorEditText, type: BraintreeFieldType) {
        addPaymentScreenPresenter.updateFieldVisibility(hasFocus, "${field.text}".isEmpty(), field.isValid(),
            type)
    }

    // Only onTextChanged acts: each keystroke tells the presenter which field changed, using the
    // type captured when the watcher was created.
    private fun createTextWatcher(type: BraintreeFieldType): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                /* Do nothing */
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                after: Int) {
                /* Do nothing */
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                count: Int) {
                addPaymentScreenPresenter.updateFieldState(type)
            }
        }
    }

    override fun showExpiryDateError() {
        markFieldError(expiryDateEditText)
        showError(expiryDateErrorTextView)
    }

    private fun showError(view: TextView) {
        view.visibility = View.VISIBLE
    }


    override fun showPostalCodeError() {
        markFieldError(postalCodeEditText)
        showError(postalCodeErrorTextView)
    }

    private fun hideError(view: TextView) {
        view.visibility = View.GONE
    }

    override fun showCardNumberError() {
        markFieldError(cardNumberEditText)
        showError(cardNumberErrorTextView)
    }

    // The presenter is told about the up arrow, and super still runs, so the default handling also
    // applies.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            addPaymentScreenPresenter.onCancelled()
        }
        return super.onOptionsItemSelected(item)
    }

    // Any exception from the fragment manager is swallowed, so a pop that fails leaves the screen
    // as it is instead of crashing.
    override fun popBackStack() {
        try {
            supportFragmentManager.popBackStack()
        } catch (e: Exception) {
            /* Do nothing */
        }
    }

    // A single tint colour, not a state list, keeps the field red whether or not it is focused.
    // The text takes the same colour.
    private fun markFieldError(text: EditText) {
        val errorColor = ContextCompat.getColor(this, R.color.text_input_errors)
        var editTextBackground = text.background
        editTextBackground = androidx.core.graphics.drawable.DrawableCompat.wrap(editTextBackground)
        androidx.core.graphics.drawable.DrawableCompat.setTint(editTextBackground, errorColor)
        text.background = editTextBackground
        text.setTextColor(errorColor)
    }

    // Passes the footer sentence and its two link phrases to colorText with the link colour. A
    // single click listener, set in setupListeners, opens the legal screen whichever part is
    // tapped.
    private fun setupFooter() {
        val legalText = getString(R.string.add_payment_footer)
        val termsClickableText = getString(R.string.terms_and_conditions)
        val privacyClickablePart = getString(R.string.data_protection_declaration)
        val clickableTextColor = ContextCompat.getColor(this,
            R.color.text_registration_screens_clickable)
        footerText.text = legalText.colorText(
            clickableTextColor,
            termsClickableText,
            privacyClickablePart)
    }

    // toggleSoftInput is called with SHOW_IMPLICIT for both flags.
    private fun showKeyboard() {
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
            InputMethodManager.SHOW_IMPLICIT)
    }

    override fun hideSecurityCodeIcon() {
        securityCodeEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun openLegal() {
        startActivity(LegalActivity.newIntent(this))
    }

    // The focus listener casts the view to ErrorEditText, so callers must pass ErrorEditText views
    // or the first focus change throws ClassCastException.
    private fun setupField(text: EditText, type: BraintreeFieldType) {
        text.gravity = Gravity.START
        text.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            validateField(hasFocus, view as ErrorEditText, type)
        }
        text.addTextChangedListener(createTextWatcher(type))
    }

    // Same as setupField, but on each focus change it also reports the code through
    // reportCvvFocus, after validation.
    private fun setupCvvField() {
        securityCodeEditText.gravity = Gravity.START
        securityCodeEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            validateField(hasFocus, securityCodeEditText, BraintreeFieldType.CVV)
            reportCvvFocus(hasFocus)
        }
        securityCodeEditText.addTextChangedListener(createTextWatcher(BraintreeFieldType.CVV))
    }

    // Errors are cleared first so every field starts with valid styling and hidden error labels
    // before any listener fires.
    private fun setupFields() {
        clearAllErrors()
        setupField(cardNumberEditText, BraintreeFieldType.CARD_NUMBER)
        setupField(expiryDateEditText, BraintreeFieldType.EXPIRY_DATE)
        setupCvvField()
        setupField(postalCodeEditText, BraintreeFieldType.POSTAL_CODE)
    }

    // HIDE_NOT_ALWAYS keeps a keyboard that the user opened explicitly.
    private fun hideKeyboard(binder: IBinder) {
        inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // A card type change goes to the presenter, which can send it back through showCardType to the
    // security code field.
    private fun setupListeners() {
        setupToolbar()
        continueButton.setOnClickListener { submitPaymentFields() }
        cardNumberEditText.setOnCardTypeChangedListener {
            addPaymentScreenPresenter.showCardType(it)
        }
        footerText.setOnClickListener { addPaymentScreenPresenter.openLegal() }
        countryField.setOnClickListener { addPaymentScreenPresenter.openCountryPicker() }
        setupFields()
        setupFooter()
    }

    // Builds the component from applicationComponent plus modules that each receive this activity;
    // inject then fills both @Inject fields.
    private fun injectDependencies() {
        DaggerAddPaymentComponent.builder()
            .setCoreComponent(applicationComponent)
            .setInteractorModule(PaymentModule(this))
            .setAddPaymentModule(AddPaymentScreenModule(this))
            .setNetworkModule(ConnectFlowFactory(this))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_payment_screen)
        injectDependencies()
        setupListeners()
        // The client token is requested once per creation, after the listeners exist, so presenter
        // callbacks find a wired screen.
        addPaymentScreenPresenter.fetchClientToken()
    }

    // Runs after super.onDestroy, so the presenter's payment client is cleared only as the
    // activity is torn down.
    override fun onDestroy() {
        super.onDestroy()
        addPaymentScreenPresenter.clearPaymentClient()
    }

    // The intent carries no extras; the screen needs none to start.
    companion object {
        fun createIntent(context: Context) = Intent(context, AddPaymentScreenActivity::class.java)
    }

}
