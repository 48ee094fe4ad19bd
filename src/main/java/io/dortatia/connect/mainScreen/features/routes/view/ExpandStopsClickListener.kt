package io.dortatia.connect.mainScreen.features.routes.view

import android.animation.ValueAnimator
import android.view.View
import io.dortatia.connect.utils.rotateBy

/**
 * Opens and closes the list of intermediate stops of a segment: the list grows from 0 to
 * [stopsHeight] (or shrinks back) and the arrow turns by half a turn. The clickable area's content
 * description is not touched; the list itself announces its content.
 */
class ExpandStopsClickListener(
    private val clickableArea: View,
    private val stopsLayout: View,
    private val stopsHeight: Int,
    private val arrow: View,
    private var isExpanded: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // State flips before animating, so a tap mid-animation restarts from the full end value,
        // not the current height.
        isExpanded = !isExpanded
        val (from, to) = if (isExpanded) 0 to stopsHeight else stopsHeight to 0
        // Set in both directions, so a collapsed list stays visible at height 0.
        stopsLayout.visibility = View.VISIBLE
        ValueAnimator.ofInt(from, to).apply {
            duration = ANIMATION_DURATION
            // Each frame reassigns layoutParams so the new height triggers a relayout.
            addUpdateListener { animator ->
                stopsLayout.layoutParams = stopsLayout.layoutParams.apply { height = animator.animatedValue as Int }
            }
            start()
        }
        // 180 degrees over the same 200 ms as the height animation.
        arrow.rotateBy(HALF_TURN, ANIMATION_DURATION)
        clickableArea.isSelected = isExpanded
    }

    private companion object {
        const val ANIMATION_DURATION = 200L
        const val HALF_TURN = 180f
    }
}
