/*
 * Card view that builds its dependency component, starts its presenter, and then lets the
 * presenter push header, pickup and dropoff content and trigger the slide-out and fade-in
 * animations. Construction runs initView once: inject, reset to the hidden pose, wire the click,
 * then call start(). The hidden pose (alpha 0, scale 0.5) is shared state: animateOut restores it
 * after sliding away, and animateIn fades in only from it.
 */
package io.dortatia.connect.mainScreen.features.lantaTia.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AnticipateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LantaTiaBinding
import app.lantatia.di.LantaTiaModule
import app.lantatia.di.ActiveRideComponent
import app.activeride.card.LantaTiaListener
import io.dortatia.connect.mainScreen.features.lantaTia.model.LantaTiaModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.animateFadeScale
import io.dortatia.connect.utils.animateBouncing as animatorFor
import io.dortatia.connect.utils.heightWithMargins
import io.dortatia.connect.utils.visibilityFromNotNull

class LantaTiaLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
        LantaTiaView {

    /**
     * lateinit, so start() in initView throws if the component has not assigned it by then.
     */
    lateinit var lantaTiaPresenter: LantaTiaListener

    /**
     * Inflated into this layout on first access, which only the setters trigger.
     */
    private val binding: LantaTiaBinding by lazy {
        LantaTiaBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        initView()
    }

    private fun setHiddenState() {
        alpha = 0f
        scaleX = 0.5f
        scaleY = 0.5f
    }

    private fun initView() {
        onViewInflated()
        setHiddenState()
        setupClickListener()
        // Comes after onViewInflated, so the component is attached before the presenter is used.
        lantaTiaPresenter.start()
    }

    private fun setupClickListener() {
        // Tapping anywhere on the card reports a close to the presenter.
        setOnClickListener {
            lantaTiaPresenter.onCloseClicked()
        }
    }

    /**
     * A null header clears the text and description, and the icon is only replaced when one is
     * given.
     */
    private fun setHeader(header: LantaTiaModel.Header?) {
        binding.headerText.text = header?.title
        binding.headerText.contentDescription = header?.contentDescription
        header?.icon?.let { binding.headerIcon.setImageResource(it) }
        binding.headerIcon.visibility = visibilityFromNotNull(header?.icon)
    }

    override fun View.onViewInflated() {
        ActiveRideComponent.builder()
                .setAppComponent(getComponent())
                .setModule(LantaTiaModule(this@LantaTiaLayout))
                .build()
                .attachLayout(this@LantaTiaLayout)
    }

    override fun animateOut() {
        animate().setDuration(300L).setInterpolator(AnticipateInterpolator())
                .translationY(-heightWithMargins.toFloat()).withEndAction {
                    hide()
                    setHiddenState()
                }
    }

    override fun animateIn() {
        show()
        // Undoes the upward slide left by animateOut.
        translationY = 0f
        if (alpha == 0f) {
            animatorFor()?.setDuration(200L)?.alpha(1f)
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)

        val str = context.getString(R.string.see_details_action)
        // Gives the click a spoken label in place of the generic click action.
        info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, str))
    }

    override fun View.getLayoutId(): Int {
        return R.layout.feature_active_ride_card
    }

    override fun setHeader(header: LantaTiaModel.Header?, animate: Boolean) {
        if (animate) {
            animateFadeScale {
                // The header is applied when the animation starts, so if animatorFor() returns
                // null it is never applied.
                animatorFor()?.withStartAction {
                    setHeader(header)
                }
            }
        } else {
            setHeader(header)
        }
    }

    override fun setDropoffText(text: String?) {
        binding.dropoffText.text = text
        binding.dropoffText. importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    override fun setPickupText(text: String?) {
        binding.pickupText.text = text
        binding.pickupText. importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}
