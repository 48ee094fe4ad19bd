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
        animate().cancel()
        visibility = View.VISIBLE
        animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(ANIMATION_DURATION)
    }

    private companion object {
        const val ANIMATION_DURATION = 200L
    }
}
