package io.dortatia.connect.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton

/**
 * Submit button of the forms: hide() slides it down out of sight and disables it, show() slides it
 * back in and enables it.
 */
class SlidingAnimationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    fun hide() {
        // The button is disabled before the slide starts, so a tap during the slide-out is
        // ignored.
        isEnabled = false
        animate().cancel()
        animate()
            .translationY(height.toFloat())
            .alpha(0f)
            .setDuration(ANIMATION_DURATION)
            .withEndAction { visibility = View.INVISIBLE }
    }

    fun show() {
        isEnabled = true
        // Cancelling drops the end action of a running hide(), which would otherwise make the
        // button invisible after it has been shown.
        animate().cancel()
        // Visibility is restored before animating in, since a finished hide() leaves the button
        // INVISIBLE.
        visibility = View.VISIBLE
        animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(ANIMATION_DURATION)
    }

    /**
     * While a request runs the button stays in place but is disabled and dimmed, so it cannot be
     * sent twice.
     */
    fun showLoading() {
        isEnabled = false
        alpha = LOADING_ALPHA
    }

    fun hideLoading() {
        alpha = 1f
        isEnabled = true
    }

    private companion object {
        const val ANIMATION_DURATION = 200L
        const val LOADING_ALPHA = 0.5f
    }
}
