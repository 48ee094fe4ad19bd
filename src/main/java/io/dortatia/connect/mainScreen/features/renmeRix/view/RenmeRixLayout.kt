/*
 * Shows a terms-and-privacy update screen with two consent checkboxes, a link to each document and
 * a submit button, and forwards user input to an injected RenmeRixContract presenter. Construction
 * runs setUp, which inflates the layout, sets up the background, wires the listeners and then
 * starts the presenter. Each checkbox click reports whether both boxes are now ticked, while link
 * and submit clicks call the matching presenter action. The presenter calls back through
 * RenmeRixView to clear the boxes, open a web page, or hide and show the submit button.
 */
package io.dortatia.connect.mainScreen.features.renmeRix.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.renmerix.di.DaggerRenmeRixComponent
import app.renmerix.di.RenmeRixModule
import app.renmerix.di2.RenmeRixContract
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.buildLinkText
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.dortatia.connect.webViewScreen.view.WebViewScreenActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_terms_update.view.*

class RenmeRixLayout(context: Context, attrs: AttributeSet)
  : RelativeLayout(context, attrs), RenmeRixView {

  @Inject lateinit var renmeRixPresenter: RenmeRixContract

  init {
    setUp(context)
  }

  private fun setupBackground() {
    setBackgroundResource(R.color.background_primary)
    // Making the background clickable and focusable lets this layout consume touches so they do
    // not pass to views beneath it.
    isClickable = true
    isFocusable = true
  }

  private fun setupContent() {
    text_view_terms_update_title.text = resources.getString(R.string.terms_and_conditions_form_update_title)
    text_view_terms_update_body.visibility = View.GONE
    termsLinkTextView.text = context.buildLinkText(R.string.terms_and_conditions_in_text, R.string.agree_to_terms, R.color.text_registration_screens_clickable)
    privacyLinkTextView.text = context.buildLinkText(R.string.privacy_policy, R.string.agree_to_privacy, R.color.text_registration_screens_clickable)
    // Both checkboxes send the same value, which is true only when both are ticked, so ticking
    // just one sends false.
    cb_agree_to_tod_privacy.setOnClickListener {
      renmeRixPresenter.setLoading(areAllBoxesChecked)
    }

    cb_agree_to_privacy_policy.setOnClickListener {
      renmeRixPresenter.setLoading(areAllBoxesChecked)
    }

    termsLinkTextView.setOnClickListener { renmeRixPresenter.openTermsAndConditions() }
    termsLinkTextView.setAccessibilityActionFromResource(R.string.read_action)
    privacyLinkTextView.setOnClickListener { renmeRixPresenter.openPrivacyPolicy() }
    privacyLinkTextView.setAccessibilityActionFromResource(R.string.read_action)

    button_terms_update_submit.setOnClickListener { renmeRixPresenter.acceptTerms() }
  }

  private val areAllBoxesChecked: Boolean
    get() = cb_agree_to_tod_privacy.isChecked && cb_agree_to_privacy_policy.isChecked

  private fun setUp(context: Context) {
    inflateLayout(this, context)
    setupBackground()
    setupContent()
    // start() runs last, after every listener is set; renmeRixPresenter is lateinit, so reading it
    // before injection throws.
    renmeRixPresenter.start()
  }

  // Builds the component with this layout as the view, filling renmeRixPresenter; it must run
  // before any click listener fires.
  override fun View.onViewInflated() {
    DaggerRenmeRixComponent
        .builder()
        .appComponent(getComponent())
        .renmeRixModule(RenmeRixModule(this@RenmeRixLayout))
        .build()
        .inject(this@RenmeRixLayout)
  }

  override fun resetCheckboxes() {
    // Setting isChecked in code does not fire the OnClickListeners above, so clearing the boxes
    // triggers no setLoading call.
    cb_agree_to_tod_privacy.isChecked = false
    cb_agree_to_privacy_policy.isChecked = false
  }

  override fun openWebPage(titleStringRes: Int, url: String) {
    val intent = WebViewScreenActivity.createIntent(context, titleStringRes, url)
    context.startActivity(intent)
  }

  override fun startButtonAnimation() {
    button_terms_update_submit.hide()
  }

  override fun stopButtonAnimation() {
    button_terms_update_submit.show()
  }

  override fun View.getLayoutId(): Int = R.layout.feature_terms_update
}
