/*
 * Toggles a view between zero height and a fixed expanded height when a clickable area is tapped,
 * animating the height change and turning an arrow icon half a turn. One expanded flag, set in
 * init and flipped on each click, decides the animation direction, the rotation sign and the
 * accessibility action text on the clickable area.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.rotateBy
import io.dortatia.connect.utils.setAccessibilityActionFromResource

class ExpandToggleListener(
    private val clickableAreaLayout: View,
    private val viewToExpand: View,
    private val expandedHeight: Int,
    private val expandIcon: ImageView,
    initiallyExpanded: Boolean
) : View.OnClickListener {
    /**
     * Declared before init, so this false initializer runs first and init then overwrites it
     * through expand or collapse.
     */
    private var expanded: Boolean = false

    init {
        if (initiallyExpanded) expand(viewToExpand) else collapse(viewToExpand)
    }

    private fun animateToggle() {
        // Runs before onClick flips expanded, so it reads the pre-click state: an expanded view
        // animates from expandedHeight to 0 and a collapsed one from 0 to expandedHeight.
        val targetHeight = if (expanded) 0 else expandedHeight
        val currentHeight = if (expanded) expandedHeight else 0
        ValueAnimator.ofInt(currentHeight, targetHeight).apply {
            addUpdateListener {
                val value = animatedValue as Int
                viewToExpand.layoutParams.height = value
                // Reassigning the same params object makes the view request a new layout, so each
                // animated height becomes visible.
                viewToExpand.layoutParams = viewToExpand.layoutParams
            }
            duration = 300
        }.start()
    }

    private fun collapse(view: View) {
        expanded = false
        with(view) {
            layoutParams.height = 0
            layoutParams = layoutParams
        }
        updateLabel()
    }

    private fun expand(view: View) {
        expanded = true
        with(view) {
            layoutParams.height = expandedHeight
            layoutParams = layoutParams
        }
        updateLabel()
    }

    override fun onClick(view: View) {
        if (expanded) {
            expandIcon.rotateBy(180f, 300)
        } else if (!expanded) {
            expandIcon.rotateBy(-180f, 300)
        }
        animateToggle()
        expanded = !expanded
        updateLabel()
    }

    private fun updateLabel() {
        if (expanded) {
            clickableAreaLayout.setAccessibilityActionFromResource(R.string.hide_intermediate_stops)
        } else {
            clickableAreaLayout.setAccessibilityActionFromResource(R.string.show_intermediate_stops)
        }
    }

    companion object
}
