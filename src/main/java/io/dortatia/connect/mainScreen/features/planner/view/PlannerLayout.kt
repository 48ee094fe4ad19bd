/*
 * Presents a horizontal trip-planner bar with an origin field, a destination field and a back
 * button, and serves as the PlannerView that PlannerPresenter calls back into. Construction
 * inflates the layout, applies the transparent style, wires clicks and text-change streams to
 * presenter calls, and then starts the presenter. Most presenter callbacks only change visibility,
 * hints, text, progress, focus or text watchers on the two fields. The bar's position is its top
 * margin, measured against the free height left in the parent; adjustTopMargin sets it directly,
 * while collapseTo and restoreFromOffset animate it to zero behind a fade and switch to the
 * primary style.
 */
package io.dortatia.connect.mainScreen.features.planner.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import app.planner.di.PlannerComponent as DaggerPlannerComponent
import app.planner.di.PlannerModule
import app.planner.presenter.PlannerPresenter
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.animateTranslationY
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_planner.view.*
import org.jetbrains.anko.dimen

class PlannerLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), PlannerView {

    /**
     * Platform default animation lengths in milliseconds, widened to Long for the Animation and
     * Animator duration setters.
     */
    private val mediumAnimDuration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    private val shortAnimDuration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    @Inject
    lateinit var plannerPresenter: PlannerPresenter

    /**
     * Holds the two text-change subscriptions until onDestroy disposes them; RxJava disposes
     * anything added to an already disposed CompositeDisposable at once.
     */
    private val disposables = CompositeDisposable()

    init {
        setUp(context)
    }

    private fun setUp(context: Context) {
        // Runs first because every later step touches the inflated child views and
        // plannerPresenter, a lateinit field that throws if read before it is assigned.
        inflateLayout(this, context)
        configureContainer()
        bindFieldClicks()
        setAccessibilityLabels()
        bindOriginTextWatcher()
        bindDestinationTextWatcher()
        // The presenter is started last, so its first callbacks find styles, listeners and hints
        // already in place.
        plannerPresenter.start()
    }

    private fun configureContainer() {
        orientation = HORIZONTAL
        isClickable = true
        isFocusable = true
        // The bar starts in the transparent style, which also calls onStateChanged on the
        // presenter during construction.
        applyTransparentStyle()
    }

    override fun View.onViewInflated() {
        // Builds the planner component with a module wrapping this layout and hands the same
        // layout to bindLayout.
        DaggerPlannerComponent.newBuilder()
            .appComponent(getComponent())
            .plannerModule(PlannerModule(this@PlannerLayout))
            .build()
            .bindLayout(this@PlannerLayout)
    }

    private fun bindFieldClicks() {
        // Sets the default origin and destination hints before the icons and listeners are
        // attached.
        showRideDetails()
        originPlannerFieldLayout.setIcon(R.drawable.icon_planner_origin)
        destinationPlannerFieldLayout.setIcon(R.drawable.icon_planner_destination)
        originPlannerFieldLayout.setOnClickListener { plannerPresenter.onOriginSelected() }
        destinationPlannerFieldLayout.setOnClickListener { plannerPresenter.onDestinationSelected() }
        plannerBackButton.setOnClickListener { plannerPresenter.onBack() }
    }

    private fun disableFieldFocus() {
        // Moves the translation back to 0 with zero duration, so an earlier slideOut offset does
        // not add to the margin animations that follow.
        animateTranslationY(0f, 0L)
        originPlannerFieldLayout.setFocusActionsEnabled(false)
        destinationPlannerFieldLayout.setFocusActionsEnabled(false)
    }

    private fun bindOriginTextWatcher() {
        disposables.add(
            originPlannerFieldLayout
                .textChangedObservable
                .subscribe {
                    // Each text change in the origin field triggers onResetClicked; the payload of
                    // the emission is ignored.
                    plannerPresenter.onResetClicked()
                }
        )
    }

    private fun bindDestinationTextWatcher() {
        disposables.add(
            destinationPlannerFieldLayout
                .textChangedObservable
                .subscribe {
                    // Each text change in the destination field triggers onHideFields, again
                    // ignoring the emitted value.
                    plannerPresenter.onHideFields()
                }
        )
    }

    /**
     * Primary style: back button shown, primary background, top-rounded field backgrounds, small
     * field style and no elevation. The margins are passed in the order left, right, top, bottom,
     * so the origin and destination fields get different top and bottom spacing.
     */
    private fun applyPrimaryStyle() {
        plannerBackButton.visibility = View.VISIBLE
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.primary))

        originPlannerFieldLayout.setBackgroundResource(R.drawable.background_planner_field_top)
        destinationPlannerFieldLayout.setBackgroundResource(R.drawable.background_planner_field_top)

        originPlannerFieldLayout.applySmallStyle()
        destinationPlannerFieldLayout.applySmallStyle()

        originPlannerFieldLayout.applyFieldMargins(
            context.dimen(R.dimen.zero_column), context.dimen(R.dimen.three_column),
            context.dimen(R.dimen.three_column), context.dimen(R.dimen.three_quarter_column)
        )
        destinationPlannerFieldLayout.applyFieldMargins(
            context.dimen(R.dimen.zero_column), context.dimen(R.dimen.three_column),
            context.dimen(R.dimen.three_quarter_column), context.dimen(R.dimen.two_column)
        )

        originPlannerFieldLayout.elevation = context.dimen(R.dimen.zero_column).toFloat()
        destinationPlannerFieldLayout.elevation = context.dimen(R.dimen.zero_column).toFloat()
        // Both style methods end by notifying the presenter, so every style switch is reported,
        // including the one made during construction.
        plannerPresenter.onStateChanged()
    }

    /**
     * Transparent style: back button removed from layout, semitransparent rounded fields in the
     * large style with a quarter-column elevation, and identical margins on both fields.
     */
    private fun applyTransparentStyle() {
        plannerBackButton.visibility = View.GONE
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.background_transparent))
        originPlannerFieldLayout.setBackgroundResource(R.drawable.background_rounded_semitransparent_white)
        destinationPlannerFieldLayout.setBackgroundResource(R.drawable.background_rounded_semitransparent_white)

        originPlannerFieldLayout.applyLargeStyle()
        destinationPlannerFieldLayout.applyLargeStyle()

        originPlannerFieldLayout.applyFieldMargins(
            context.dimen(R.dimen.three_column), context.dimen(R.dimen.three_column),
            context.dimen(R.dimen.zero_column), context.dimen(R.dimen.three_column)
        )
        destinationPlannerFieldLayout.applyFieldMargins(
            context.dimen(R.dimen.three_column), context.dimen(R.dimen.three_column),
            context.dimen(R.dimen.zero_column), context.dimen(R.dimen.three_column)
        )

        originPlannerFieldLayout.elevation = context.dimen(R.dimen.quarter_column).toFloat()
        destinationPlannerFieldLayout.elevation = context.dimen(R.dimen.quarter_column).toFloat()
        plannerPresenter.onStateChanged()
    }

    private fun View.applyFieldMargins(start: Int, end: Int, top: Int, bottom: Int) {
        (layoutParams as MarginLayoutParams).apply {
            leftMargin = start
            rightMargin = end
            topMargin = top
            bottomMargin = bottom
            // Inside apply this assignment resolves to the receiver view's layoutParams, and
            // setting them again is what makes the view lay itself out with the new margins.
            layoutParams = this
        }
    }

    private fun setAccessibilityLabels() {
        plannerBackButton.setAccessibilityActionFromResource(R.string.go_back_action)
        originPlannerFieldLayout.contentDescription = resources.getString(R.string.origin_content_description)
        destinationPlannerFieldLayout.contentDescription = resources.getString(R.string.destination_content_description)
    }

    override fun showCurrentLocation() {
        originPlannerFieldLayout.moveCursorToStart()
    }

    override fun showDepartureTime() {
        originPlannerFieldLayout.visibility = View.GONE
    }

    override fun showDatePicker() {
        destinationPlannerFieldLayout.disableField()
    }

    override fun showError() {
        // Pairs with showNoRoutesMessage, which resumes both watchers.
        originPlannerFieldLayout.suspendTextWatcher()
        destinationPlannerFieldLayout.suspendTextWatcher()
    }

    override fun showRouteList() {
        originPlannerFieldLayout.setHint(R.string.finding_address)
        originPlannerFieldLayout.clearText()
    }

    fun slideIn() {
        animateTranslationY(0f, mediumAnimDuration)
    }

    fun slideOut() {
        // Moves the bar up by its own height; before the first layout the height is 0, so nothing
        // moves.
        animateTranslationY(-height.toFloat(), mediumAnimDuration)
    }

    fun collapseTo(offset: Int) {
        // Posted so the work runs after pending layout, when this view and its parent have real
        // heights for computeHeightOffset.
        post {
            disableFieldFocus()
            runAnimation(
                object : Animation() {
                    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                        // Eases the margin from the free space minus offset down to 0; with a
                        // parent of 1000, a bar of 200 and an offset of 300 it goes 500 at t=0,
                        // 250 at t=0.5 and 0 at t=1.
                        setTopMargin(((computeHeightOffset() - offset) * (1 - interpolatedTime)).toInt())
                    }

                    override fun willChangeBounds(): Boolean = true
                })
            // With a start alpha of 1 the fade-in step holds full opacity, so after fading to 0
            // the bar shows again at once and then takes the primary style.
            playFadeOutThenIn({ restorePrimaryLayout() }, 1f)
        }
    }

    /**
     * Public entry point that collapseTo also uses as its end action; the margin is reset to 0 in
     * case the animation stopped short of it.
     */
    fun restorePrimaryLayout() {
        applyPrimaryStyle()
        setTopMargin(0)
    }

    private fun setTopMargin(topMargin: Int) {
        (layoutParams as MarginLayoutParams).apply {
            // Reassigning the params object on this layout is what requests a new layout pass with
            // the changed margin.
            this.topMargin = topMargin
            layoutParams = this
        }
    }

    override fun hideRoutes() {
        originPlannerFieldLayout.disableField()
    }

    override fun hideTariffInfo() {
        destinationPlannerFieldLayout.visibility = View.GONE
    }

    override fun showDestinationAddress() {
        destinationPlannerFieldLayout.visibility = View.VISIBLE
    }

    override fun showPassengerCount() {
        destinationPlannerFieldLayout.enableField()
    }

    override fun showPaymentMethod() {
        destinationPlannerFieldLayout.showProgress()
    }

    override fun showOriginAddress(text: String) {
        destinationPlannerFieldLayout.setText(text)
    }

    override fun hideLoading() {
        originPlannerFieldLayout.enableField()
    }

    override fun showTariffInfo() {
        destinationPlannerFieldLayout.setHint(R.string.finding_address)
        destinationPlannerFieldLayout.clearText()
    }

    override fun showNoRoutesMessage() {
        originPlannerFieldLayout.resumeTextWatcher()
        destinationPlannerFieldLayout.resumeTextWatcher()
    }

    override fun hideKeyboard() {
        // Lets children take focus again after showLoading blocked them, otherwise
        // requestFieldFocus on the origin field could not succeed.
        descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        originPlannerFieldLayout.requestFieldFocus()
        originPlannerFieldLayout.moveCursorToEnd()
        destinationPlannerFieldLayout.resetField()
    }

    override fun showTimePicker() {
        runAnimation(
            object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // Raises the bar by the card peek height over 150 ms; with 800 free pixels and
                    // a peek of 100 the margin goes from 800 to 700.
                    setTopMargin(
                        (computeHeightOffset() -
                                context.dimen(R.dimen.operational_hours_card_peek_height) * interpolatedTime).toInt()
                    )
                }

                override fun willChangeBounds(): Boolean = true
            },
            duration = 150
        )
    }

    override fun clearSearchFields() {
        originPlannerFieldLayout.showProgress()
    }

    override fun hidePlannerPanel() {
        originPlannerFieldLayout.hideProgress()
    }

    override fun showAddressSuggestions() {
        originPlannerFieldLayout.visibility = View.VISIBLE
    }

    override fun showLoading() {
        // Blocks focus for every child, then clears focus and resets both fields, so neither field
        // keeps focus or input while loading.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        originPlannerFieldLayout.clearFocus()
        destinationPlannerFieldLayout.clearFocus()
        originPlannerFieldLayout.resetField()
        destinationPlannerFieldLayout.resetField()
    }

    override fun showPriceText(text: String) {
        originPlannerFieldLayout.setText(text)
    }

    override fun showRideDetails() {
        originPlannerFieldLayout.setHint(R.string.planner_origin)
        destinationPlannerFieldLayout.setHint(R.string.planner_destination)
    }

    override fun hideRideDetails() {
        destinationPlannerFieldLayout.hideProgress()
    }

    override fun showRequestButton() {
        // Same focus handling as hideKeyboard, but focuses the destination field and resets the
        // origin field.
        descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        destinationPlannerFieldLayout.requestFieldFocus()
        destinationPlannerFieldLayout.moveCursorToEnd()
        originPlannerFieldLayout.resetField()
    }

    override fun dismissPlanner() {
        destinationPlannerFieldLayout.moveCursorToStart()
    }

    override fun showEmptyState() {
        runAnimation(
            object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // Mirror of showTimePicker: with the same numbers the margin goes from 700
                    // back to 800, leaving the bar flush with the bottom of the free space.
                    setTopMargin(
                        (computeHeightOffset() -
                                context.dimen(R.dimen.operational_hours_card_peek_height) * (1 - interpolatedTime)).toInt()
                    )
                }

                override fun willChangeBounds(): Boolean = true
            },
            duration = 150
        )
    }

    override fun onDestroy() {
        // Only the subscriptions are released; listeners and running animations are left as they
        // are.
        disposables.dispose()
    }

    fun adjustTopMargin(offset: Int) {
        // Resets translation and disables field focus, then switches to the transparent style at
        // once, before the margin is known.
        disableFieldFocus()
        applyTransparentStyle()
        post {
            // The margin is set only after layout and only when the bar has been measured, since a
            // zero height would place it by the parent height alone.
            if (height > 0) {
                // Example: parent height 1000, bar height 200 and offset 300 give a top margin of
                // 500.
                setTopMargin(computeHeightOffset() - offset)
            }
        }
    }

    /**
     * Same margin animation as collapseTo, but it starts right away instead of being posted and
     * restores focus at its end.
     */
    fun restoreFromOffset(offset: Int) {
        runAnimation(
            object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    val scaledHeight = ((computeHeightOffset() - offset) * (1 - interpolatedTime)).toInt()
                    setTopMargin(scaledHeight)
                    // Once the animation has finished, the fields may take focus again
                    if (interpolatedTime == 1f) {
                        originPlannerFieldLayout.setFocusActionsEnabled(true)
                        destinationPlannerFieldLayout.setFocusActionsEnabled(true)
                        plannerPresenter.onCurrentLocationClicked()
                    }
                }

                override fun willChangeBounds(): Boolean = true
            })
        // Default start alpha 0 gives a full fade out and back in, and the primary style is
        // applied only once the bar is opaque again.
        playFadeOutThenIn({ applyPrimaryStyle() })
    }

    private fun runAnimation(
        animation: Animation,
        duration: Long = mediumAnimDuration
    ) {
        // Every caller's animation gets the same ease-in-out curve; a new startAnimation replaces
        // one still running on this view.
        animation.duration = duration
        animation.interpolator = AccelerateDecelerateInterpolator()
        startAnimation(animation)
    }

    // Free vertical space left inside the parent below this layout
    private fun computeHeightOffset(): Int {
        // Throws if the parent is null; the result can be negative if the bar is taller than its
        // parent.
        return (parent as View).height - height
    }

    override fun setMapPadding(iconId: Int, stringId: Int) {
        // Swaps the back button icon and its spoken description, both given as resource ids.
        plannerBackButton.setImageResource(iconId)
        plannerBackButton.contentDescription = resources.getString(stringId)
    }

    // Fades the layout out, then back in from startAlpha, running fadeInAction from the fade-in listener
    private fun playFadeOutThenIn(fadeInAction: () -> Unit = {}, startAlpha: Float = 0f) {
        // The two animators run one after the other on the view's alpha, each lasting the short
        // platform duration.
        AnimatorSet().apply {
            playSequentially(
                createFadeOutAnimator(),
                createFadeInAnimator(fadeInAction, startAlpha)
            )
        }.start()
    }

    /**
     * Always starts from fully opaque, whatever the current alpha is.
     */
    private fun createFadeOutAnimator() = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
        duration = shortAnimDuration
    }

    private fun createFadeInAnimator(fadeInAction: () -> Unit, startAlpha: Float) =
        ObjectAnimator.ofFloat(this, View.ALPHA, startAlpha, 1f).apply {
            duration = shortAnimDuration
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Android also calls onAnimationEnd after a cancel, so the action runs
                        // whether the fade-in finishes or is cancelled.
                        fadeInAction()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }
            )
        }

    /**
     * Layout resource id this view supplies for its inflation.
     */
    override fun View.getLayoutId(): Int = R.layout.feature_planner
}
