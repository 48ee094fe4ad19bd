/*
 * Hosts a rating-and-feedback sheet as a passive view. Input from the five star buttons, the
 * dismiss and submit buttons, the reason pills, the text field and top-sheet state changes goes to
 * the injected presenter. The presenter calls back through the overridden view methods to toggle
 * groups, select stars and fill in text. Construction runs inflation, then listener wiring, then
 * presenter.start(), so the injected fields must be set by the time inflation returns.
 * showFeedbackSheet and collapseTopSheet move the sheet between states 3 and 4; only while
 * accessibility is enabled do they also switch the window's soft-input mode and keyboard listener.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.view

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.flexbox.FlexboxLayoutManager

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import app.userFeedback.injection.UserFeedbackComponent
import app.userFeedback.injection.UserFeedbackModule
import f.a.a.j.c.s.feedback.UserFeedbackPresenterContract

import io.dortatia.connect.mainScreen.features.userFeedback.model.ImprovementsViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.RatingViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.ReasonPillModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.removeClickAccessibilityAction
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.dortatia.connect.utils.underlineFormatted
import io.dortatia.connect.utils.ui.TextChangeNotifier

import kotlinx.android.synthetic.main.feature_user_feedback.view.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Built only with a Context and AttributeSet, as when inflated from XML; all setup runs from the
 * init block rather than from a later lifecycle call.
 */
@SuppressLint("ViewConstructor")
class UserFeedbackLayout (context: Context, attrs: AttributeSet) :
    CoordinatorLayout(context, attrs), UserFeedbackView {

    /**
     * Assigned in setUpTopSheet during construction; showFeedbackSheet and collapseTopSheet read
     * it, so calling them earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var topSheetBehavior: TopSheetBehavior<LinearLayout>

    /**
     * Non-null only while a keyboard listener registered by updateKeyboardListener is still
     * active; it is cleared after the delayed unregister.
     */
    private var keyboardVisibilityUnregistrar: Unregistrar? = null

    @Inject
    lateinit var userFeedbackPresenter: UserFeedbackPresenterContract

    @Inject
    lateinit var reasonPillsRecyclerViewAdapter: ReasonPillsAdapter

    @Inject
    lateinit var textWatcher: TextChangeNotifier

    @Inject
    lateinit var inputMethodManager: InputMethodManager

    @Inject
    lateinit var accessibilityManager: AccessibilityManager

    init {
        setUp(context)
    }

    private fun setUp(context: Context) {
        // Must come first: the listener setup that follows reads the inflated child views and the
        // injected fields.
        inflateLayout(this, context)
        setUpClickListeners()
        // Starts the presenter only after every listener is attached, so no callback it triggers
        // can miss a wired view.
        userFeedbackPresenter.start()
    }

    /**
     * Emits the field's text changes, because textWatcher is attached to the edit text in
     * setUpClickListeners.
     */
    override fun getTextChangedObservable(): Observable<String> = textWatcher.textChanges()

    fun showFeedbackSheet() {
        // The view becomes visible at once, while the sheet's state change is delayed by 500 ms on
        // the main thread.
        visibility = View.VISIBLE
        Single.just(Unit).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                feature_user_feedback_content_layout.layoutTransition = LayoutTransition()
                topSheetBehavior.setState(3)
            }
        // With accessibility enabled this switches to resize mode and starts listening for
        // keyboard visibility.
        setupKeyboardModeBasedOnAccessibility(isVisible = true)
    }

    override fun View.getLayoutId() = R.layout.feature_user_feedback

    override fun startActivity(intent: Intent) {
        // If no host Activity is found, the intent is silently dropped.
        val activity = getHostActivity(this)
        activity?.startActivity(intent)
    }

    override fun showReasonPills(reasonPillModels: List<ReasonPillModel>) =
        reasonPillsRecyclerViewAdapter.updateReasonPills(reasonPillModels)

    override fun dismissDialog() {
        // Hides the info text below the improvements field that showError and showTitle make
        // visible.
        improvementsEditTextInfo.visibility = View.GONE
    }

    override fun hideProgress() {
        feature_user_feedback_thank_you_group.visibility = View.GONE
    }

    override fun navigateBack() {
        feature_user_feedback_progress.visibility = View.GONE
    }

    override fun closeScreen() {
        feature_user_feedback_progress.visibility = View.VISIBLE
    }

    override fun showLoading() {
        // Selects only the first star and locks all five; the methods below select one to five
        // stars in the same way.
        oneStarButton.isSelected = true
        setStarsClickable(isClickable = false)
    }

    override fun showImprovements(improvementsViewModel: ImprovementsViewModel) {
        feature_user_feedback_improvements_title.text = improvementsViewModel.title
        reasonPillsRecyclerViewAdapter.updateReasonPills(improvementsViewModel.reasonPillsViewModel.reasonPills)
        feature_user_feedback_text_input_layout.hint = improvementsViewModel.improvementsTextFieldViewModel.hint
        val maxLength = improvementsViewModel.improvementsTextFieldViewModel.characterLimit
        // Replaces the whole filter array with a single length cap, so any earlier filters are
        // dropped; with a limit of 200, typing stops at 200 characters.
        feature_user_feedback_text_input_edit_text.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    override fun hideImprovementsPrompt() {
        // Selects stars one through four, leaving five unselected, and locks all five against
        // clicks.
        oneStarButton.isSelected = true
        twoStarsButton.isSelected = true
        threeStarsButton.isSelected = true
        fourStarsButton.isSelected = true
        setStarsClickable(isClickable = false)
    }

    override fun showSubmitProgress() {
        feature_user_feedback_rating_card_group.visibility = View.VISIBLE
        // After 1000 ms on the main thread the rating title receives a focus event, so
        // accessibility services move to it once the group is shown.
        Single.just(Unit).delay(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                feature_user_feedback_rating_title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        // Makes accessibility traversal reach the dismiss button after the rating title.
        dismissRatingCardButton.setAccessibilityTraversalAfter(
            R.id.ratingTitle
        )
    }

    override fun hideContent() {
        oneStarButton.isSelected = true
        twoStarsButton.isSelected = true
        setStarsClickable(isClickable = false)
    }

    override fun showErrorState() {
        oneStarButton.isSelected = true
        twoStarsButton.isSelected = true
        threeStarsButton.isSelected = true
        setStarsClickable(isClickable = false)
    }

    override fun showContent() {
        feature_user_feedback_text_input_edit_text.clearFocus()
        // Flag 0 hides the soft keyboard with no extra conditions; clearing focus first keeps the
        // field from keeping focus afterwards.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun showEmptyState() {
        // Delegates fully to collapseTopSheet, including the keyboard-mode reset.
        collapseTopSheet()
    }

    override fun setSubmitButtonState(isEnabled: Boolean) {
        submitFeedbackButton.isEnabled = isEnabled
    }

    override fun setProgressVisible(isClickable: Boolean) {
        // Changes clickability and focusability only; the enabled state is set separately by
        // setSubmitButtonState.
        submitFeedbackButton.isClickable = isClickable
        submitFeedbackButton.isFocusable = isClickable
    }

    override fun showError(infoText: String, phoneNumber: String) {
        // The text is built from infoText and phoneNumber by underlineFormatted, and tapping it
        // calls presenter.callSupport().
        improvementsEditTextInfo.text = infoText.underlineFormatted(phoneNumber)
        improvementsEditTextInfo.visibility = View.VISIBLE
        improvementsEditTextInfo.setOnClickListener { onPhoneInfoClicked(it) }
        // Adds the call action for accessibility services; showTitle removes it again when the
        // view switches to a character count.
        improvementsEditTextInfo.setAccessibilityActionFromResource(R.string.call_action)
    }

    private fun onPhoneInfoClicked(it: View) {
        userFeedbackPresenter.callSupport()
    }

    override fun hideKeyboard() {
        // Clears all five stars and makes them clickable again; it is the only method here that
        // unlocks them.
        oneStarButton.isSelected = false
        twoStarsButton.isSelected = false
        threeStarsButton.isSelected = false
        fourStarsButton.isSelected = false
        fiveStarsButton.isSelected = false

        setStarsClickable(isClickable = true)
    }

    override fun showThankYou() {
        feature_user_feedback_submit_button_group.visibility = View.GONE
    }

    override fun showSubmitSuccess() {
        oneStarButton.isSelected = true
        twoStarsButton.isSelected = true
        threeStarsButton.isSelected = true
        fourStarsButton.isSelected = true
        fiveStarsButton.isSelected = true
        setStarsClickable(isClickable = false)
    }

    override fun hideSubmitButton() {
        feature_user_feedback_submit_button_group.visibility = View.VISIBLE
        // Same delayed-focus pattern as showSubmitProgress, but aimed at the improvements title.
        Single.just(Unit).delay(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                feature_user_feedback_improvements_title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        dismissRatingCardButton.setAccessibilityTraversalAfter(
            R.id.improvementsTitle
        )
    }

    override fun showImprovementsPrompt() {
        // Safe call: clears the field only when it currently holds an Editable.
        feature_user_feedback_text_input_edit_text.text?.clear()
    }

    override fun showRatingSheet() {
        feature_user_feedback_rating_card_group.visibility = View.GONE
    }

    override fun showRating(ratingViewModel: RatingViewModel) {
        feature_user_feedback_rating_title.text = ratingViewModel.title
        feature_user_feedback_service_provider_comment.text = ratingViewModel.comment
        feature_user_feedback_origin_text.text = ratingViewModel.originText
        feature_user_feedback_destination_text.text = ratingViewModel.destinationText
    }

    override fun showRetryState() {
        // Arms a one-shot listener: onEditTextFocusChanged removes it after the first time the
        // field gains focus.
        feature_user_feedback_text_input_edit_text.setOnFocusChangeListener { view, hasFocus ->
            onEditTextFocusChanged(view, hasFocus)
        }
    }

    private fun onEditTextFocusChanged(view: View, hasFocus: Boolean) {
        // Losing focus is ignored; only a gain of focus triggers showEmergencyInfo and disarms the
        // listener, so it fires again only after another showRetryState call.
        if (hasFocus) {
            userFeedbackPresenter.showEmergencyInfo()
            feature_user_feedback_text_input_edit_text.onFocusChangeListener = null
        }
    }

    override fun showTitle(remainingCharactersText: String) {
        improvementsEditTextInfo.text = remainingCharactersText
        improvementsEditTextInfo.visibility = View.VISIBLE
        // setOnClickListener in showError makes the view clickable, so this turns that off while
        // it shows the character count.
        improvementsEditTextInfo.isClickable = false
        improvementsEditTextInfo.removeClickAccessibilityAction()
    }

    override fun View.onViewInflated() {
        // Builds the feature component from the main screen component and binds this layout to it;
        // this is the step the @Inject fields depend on.
        UserFeedbackComponent.builder()
            .mainScreenComponent(getComponent())
            .userFeedbackModule(UserFeedbackModule(this@UserFeedbackLayout))
            .build().bindLayout(this@UserFeedbackLayout)
    }

    override fun hasRatingSelected(): Boolean {
        val text = feature_user_feedback_text_input_edit_text.text
        // Checks only the text field: an empty field gives false, and any typed character gives
        // true.
        return text != null && text.isNotEmpty()
    }

    override fun clearReasonPills() {
        feature_user_feedback_thank_you_group.visibility = View.VISIBLE
        // Same delayed-focus pattern, aimed at the thank-you title, with the dismiss button
        // traversed after it.
        Single.just(Unit).delay(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ -> feature_user_feedback_thank_you_title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
        dismissRatingCardButton.setAccessibilityTraversalAfter(
            R.id.thankYouTitle
        )
    }

    override fun hide() {
        super.hide()
        // Runs after the parent's hide so the window returns to pan mode and the keyboard listener
        // is scheduled for removal.
        setupKeyboardModeBasedOnAccessibility(isVisible = false)
    }

    override fun onDestroy() = userFeedbackPresenter.onDestroy()

    private fun setUpClickListeners() {
        dismissRatingCardButton.setOnClickListener { onDismissClicked(it) }
        oneStarButton.setOnClickListener { onOneStarClicked(it) }
        twoStarsButton.setOnClickListener { onTwoStarsClicked(it) }
        threeStarsButton.setOnClickListener { onThreeStarsClicked(it) }
        fourStarsButton.setOnClickListener { onFourStarsClicked(it) }
        fiveStarsButton.setOnClickListener { onFiveStarsClicked(it) }
        submitFeedbackButton.setOnClickListener { onSubmitClicked(it) }

        // The same textWatcher supplies getTextChangedObservable, so the presenter sees every edit
        // to this field.
        feature_user_feedback_text_input_edit_text.addTextChangedListener(textWatcher)
        setUpReasonPills()
        setUpTopSheet()
        setUpAccessibilityLabels()
    }

    private fun setUpReasonPills() {
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = 0
        flexboxLayoutManager.justifyContent = 2

        // Stable ids are set before the adapter is attached, because RecyclerView rejects this
        // change once the adapter has observers.
        reasonPillsRecyclerViewAdapter.setHasStableIds(true)
        feature_user_feedback_reason_pills_flex_box_layout.layoutManager = flexboxLayoutManager
        feature_user_feedback_reason_pills_flex_box_layout.adapter = reasonPillsRecyclerViewAdapter

        // Each pill click is passed to presenter.toggleReasonPill with whatever value the adapter
        // gives.
        reasonPillsRecyclerViewAdapter.onPillClicked = { userFeedbackPresenter.toggleReasonPill(it) }
    }

    private fun setUpTopSheet() {
        topSheetBehavior = TopSheetBehavior.from(userFeedbackTopSheet)
        topSheetBehavior.setTopSheetCallback(object : TopSheetBehavior.TopSheetStateCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Every state change, whatever its cause, is forwarded as the raw int to
                // presenter.onStepChanged; slide progress is ignored.
                userFeedbackPresenter.onStepChanged(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float, isOpening: Boolean?) { /* no-op */
            }
        })
    }

    private fun setUpAccessibilityLabels() {
        dismissRatingCardButton.setAccessibilityActionFromResource(R.string.dismiss)
        submitFeedbackButton.setAccessibilityActionFromResource(R.string.submit_action)
        oneStarButton.setAccessibilityActionFromResource(R.string.rate_ride_action)
        twoStarsButton.setAccessibilityActionFromResource(R.string.rate_ride_action)
        threeStarsButton.setAccessibilityActionFromResource(R.string.rate_ride_action)
        fourStarsButton.setAccessibilityActionFromResource(R.string.rate_ride_action)
        fiveStarsButton.setAccessibilityActionFromResource(R.string.rate_ride_action)
    }

    /**
     * Changes clickability only; each star keeps its selected state and accessibility action.
     */
    private fun setStarsClickable(isClickable: Boolean) {
        oneStarButton.isClickable = isClickable
        twoStarsButton.isClickable = isClickable
        threeStarsButton.isClickable = isClickable
        fourStarsButton.isClickable = isClickable
        fiveStarsButton.isClickable = isClickable
    }

    private fun onDismissClicked(it: View) {
        userFeedbackPresenter.onBack()
    }

    private fun onOneStarClicked(it: View) {
        // Each star handler passes its own rating, 1 through 5, and the clicked view is unused.
        userFeedbackPresenter.onRatingSelected(1)
    }

    private fun onTwoStarsClicked(it: View) {
        userFeedbackPresenter.onRatingSelected(2)
    }

    private fun onThreeStarsClicked(it: View) {
        userFeedbackPresenter.onRatingSelected(3)
    }

    private fun onFourStarsClicked(it: View) {
        userFeedbackPresenter.onRatingSelected(4)
    }

    private fun onFiveStarsClicked(it: View) {
        userFeedbackPresenter.onRatingSelected(5)
    }

    private fun onSubmitClicked(it: View) {
        // Sends the field's current contents as a String; validation is left to the presenter.
        userFeedbackPresenter.submitFeedback(
            feature_user_feedback_text_input_edit_text.text.toString()
        )
    }

    private fun setupKeyboardModeBasedOnAccessibility(isVisible: Boolean) {
        // When accessibility is off, neither the soft-input mode nor the keyboard listener
        // changes, in either direction.
        if (accessibilityManager.isEnabled) {
            getHostActivity(this)?.let { activity ->
                @Suppress("DEPRECATION")
                val softInputMode = if (isVisible) {
                    // Resize mode while the sheet is shown, pan mode once it is hidden or
                    // collapsed.
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                } else {
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                }
                activity.window.setSoftInputMode(softInputMode)
                // Runs inside the host-Activity check, so with no Activity no listener is
                // registered or removed.
                updateKeyboardListener(activity, isVisible)
            }
        }
    }

    private fun updateKeyboardListener(
        activity: Activity,
        isVisible: Boolean
    ) {
        if (isVisible) {
            keyboardVisibilityUnregistrar = KeyboardVisibilityEvent.registerEventListener(
                activity,
                object : KeyboardVisibilityEventListener {
                    override fun onVisibilityChanged(isOpen: Boolean) {
                        // Forwards each keyboard open or close as a boolean to
                        // presenter.setDismissedFlag.
                        userFeedbackPresenter.setDismissedFlag(isOpen)
                    }
                }
            )
        } else {
            // The unregister waits 1000 ms on the main thread, so the listener keeps reporting
            // during that window before the field is cleared.
            Single.just(Unit)
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    keyboardVisibilityUnregistrar?.unregister()
                    keyboardVisibilityUnregistrar = null
                }
        }
    }

    fun collapseTopSheet() {
        // Removes the LayoutTransition added by showFeedbackSheet before changing state, so the
        // collapse does not animate child layout changes.
        feature_user_feedback_content_layout.layoutTransition = null
        topSheetBehavior.setState(4)
        // Collapsing counts as hiding, so pan mode is restored and the keyboard listener is
        // removed when accessibility is enabled.
        setupKeyboardModeBasedOnAccessibility(isVisible = false)
    }
}
