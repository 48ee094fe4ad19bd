/*
 * Custom view that shows a suspension reason, a reference code and the operator's email and phone,
 * each with its own visibility setter. Its constructor runs a fixed sequence: inject the
 * presenter, make the layout opaque and clickable, send clicks and accessibility actions to the
 * presenter, then call start. The DordeFenView methods set the text and visibility of bound child
 * views, and openActivity starts an intent through the host activity.
 */
package io.dortatia.connect.mainScreen.features.dordefen.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.binding.DordeFenBinding
import app.dordefen.di.DordeFenComponent
import app.dordefen.di.DordeFenModule
import app.dordefen.presentation.DordeFenActions
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.dortatia.connect.utils.styleText
import io.dortatia.connect.utils.underlineText
import javax.inject.Inject

class DordeFenLayout(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), DordeFenView {

    /**
     * Inflates into this layout as parent on first access, which happens in bindViews, so the
     * views exist before the presenter starts.
     */
    private val binding: DordeFenBinding by lazy {
        DordeFenBinding.inflate(LayoutInflater.from(context), this)
    }
    @Inject
    lateinit var dordeFenPresenter: DordeFenActions

    init {
        initialize()
    }

    private fun configureView() {
        // Opaque and clickable so touches don't reach the views behind this layout.
        setBackgroundResource(R.color.background_primary)
        isClickable = true
        isFocusable = true
        // Only this container is hidden from accessibility services. Its child views are still
        // reported.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Order matters: onViewInflated must set the lateinit presenter before the click listeners or
     * start can use it, and bindViews inflates the binding before start runs.
     */
    private fun initialize() {
        onViewInflated()
        configureView()
        bindViews()
        dordeFenPresenter.start()
    }

    private fun bindViews() {
        with(binding) {
            closeButton.setOnClickListener { dordeFenPresenter.onBackPressed() }
            operatorEmailTextView.setOnClickListener { dordeFenPresenter.onEmailClicked() }
            operatorPhoneTextView.setOnClickListener { dordeFenPresenter.onPhoneClicked() }
            operatorEmailTextView.setAccessibilityActionFromResource(R.string.send_email_action)
            operatorPhoneTextView.setAccessibilityActionFromResource(R.string.call_action)
        }
    }

    /**
     * Builds the feature component with this layout as both module argument and attach target.
     * initialize depends on this to make dordeFenPresenter ready.
     */
    override fun View.onViewInflated() {
        DordeFenComponent.builder()
            .setAppComponent(getComponent())
            .setModule(DordeFenModule(this@DordeFenLayout))
            .build()
            .attachLayout(this@DordeFenLayout)
    }

    override fun View.getLayoutId(): Int = R.layout.feature_account_suspension

    override fun setSuspensionReason(reason: String) {
        // Puts the reason into the localized description, then passes the result and that same
        // reason to styleText with Typeface.BOLD.
        binding.descriptionTextView.text = resources.getString(R.string.account_suspension_description, reason).styleText(Typeface.BOLD, reason)
    }

    override fun setReferenceCode(code: String) {
        binding.suspensionCodeTextView.text = code
    }

    override fun openActivity(intent: Intent) {
        // Does nothing if no host activity is found, because the call is null-safe.
        getHostActivity(this)?.startActivity(intent)
    }

    override fun setOperatorEmailAddress(email: String) {
        binding.operatorEmailTextView.text = email.underlineText()
        // The spoken label puts the localized word for email before the address, while the visible
        // text is underlined.
        binding.operatorEmailTextView.contentDescription = "${resources.getString(R.string.email)}: $email"
    }

    override fun setOperatorEmailVisibility(isVisible: Boolean) {
        binding.operatorEmailTextView.isVisible = isVisible
    }

    override fun setOperatorPhoneNumber(phoneNumber: String) {
        binding.operatorPhoneTextView.text = phoneNumber.underlineText()
        // Same pattern as the email: underlined visible number, with a hotline-word prefix for
        // accessibility.
        binding.operatorPhoneTextView.contentDescription = "${resources.getString(R.string.hotline)}: $phoneNumber"
    }

    override fun setOperatorPhoneVisibility(isVisible: Boolean) {
        binding.operatorPhoneTextView.isVisible = isVisible
    }

    override fun setOperatorVisibility(isVisible: Boolean) {
        // Toggles operatorContactGroup as one unit, separately from the email and phone visibility
        // setters.
        binding.operatorContactGroup.isVisible = isVisible
    }
}
