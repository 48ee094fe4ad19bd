/*
 * Shows a modal dialog anchored to the top of the screen whose content sits in a sheet driven by
 * TopSheetBehavior. Init must call setContentView first, because every later findViewById depends
 * on it; then it configures the window, binds the model's fields and attaches the behavior with
 * state 3. When the behavior reports state 4, the dialog is cancelled. The buttons call stored
 * lambdas, the close icon cancels and back presses are ignored. Touches on the interceptor are
 * always consumed but cancel the dialog only when dismissOnTouchOutside is true.
 */
package io.dortatia.connect.utils.dialog.sliding

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import io.dortatia.connect.swms.loop.R.id as ViewIds
import io.dortatia.connect.mainScreen.features.userFeedback.view.TopSheetBehavior
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.visibilityFromNotNull
import io.dortatia.connect.utils.visibilityFromNonEmpty

class SlidingDialog constructor(
    context: Context,
    private val model: SlidingDialogModel,
    private val dismissOnTouchOutside: Boolean = false
) : Dialog(context) {

  /**
   * No-op defaults mean a button whose action was never set does nothing when clicked.
   */
  private var primaryAction: () -> Unit = {}
  private var secondaryAction: () -> Unit = {}

  init {
    setContentView(R.layout.dialog_sliding)
    configureWindow()
    bindViews()
    setupTopSheet()
  }

  private fun setupTopSheet() {
    val topSheetBehavior = TopSheetBehavior<View>()
    topSheetBehavior.setTopSheetCallback(object : TopSheetBehavior.TopSheetStateCallback() {
      override fun onStateChanged(topSheet: View, newState: Int) {
        when (newState) {
          // Only state 4 is acted on; every other state value falls through the when without
          // effect.
          4 -> {
            cancel()
          }
        }
      }

      override fun onSlide(topSheet: View, slideOffset: Float, isOpening: Boolean?) {
        // NO OP
      }
    })
    // The cast throws ClassCastException if the sheet's layout params are not
    // CoordinatorLayout.LayoutParams.
    val layoutParams = findViewById<ConstraintLayout>(ViewIds.sd_top_sheet).layoutParams as CoordinatorLayout.LayoutParams
    layoutParams.behavior = topSheetBehavior
    // The state is set only after the behavior is attached to the sheet's layout params.
    topSheetBehavior.setState(3)
  }

  private fun bindViews() {
    val icon = model.icon
    val title = model.title
    val primaryButtonText = model.primaryButtonText
    val secondaryButtonText = model.secondaryButtonText

    findViewById<ImageView>(ViewIds.sd_icon_image_view).visibility = visibilityFromNotNull(icon)
    icon?.let { iconResId -> findViewById<ImageView>(ViewIds.sd_icon_image_view).setImageResource(iconResId) }

    findViewById<TextView>(ViewIds.sd_title_view).visibility = visibilityFromNonEmpty(title)
    // The title text is assigned only when it is non-null; a null title leaves the view's existing
    // text.
    title?.let { titleText -> findViewById<TextView>(ViewIds.sd_title_view).text = titleText }

    findViewById<TextView>(ViewIds.sd_message_view).text = model.message

    findViewById<Button>(ViewIds.sd_primary_button).visibility = visibilityFromNonEmpty(primaryButtonText)
    // A click listener is attached only when the button text is non-null, so a button without text
    // never calls the primary action.
    primaryButtonText?.let {
      findViewById<Button>(ViewIds.sd_primary_button).apply {
        text = primaryButtonText
        setOnClickListener { view -> handlePrimaryClick(view) }
      }
    }

    findViewById<Button>(ViewIds.sd_secondary_button).visibility = visibilityFromNonEmpty(secondaryButtonText)
    // As with the primary button, a null text leaves the secondary button without a listener.
    secondaryButtonText?.let {
      findViewById<Button>(ViewIds.sd_secondary_button).apply {
        text = secondaryButtonText
        setOnClickListener { view -> handleSecondaryClick(view) }
      }
    }

    // The close icon cancels the dialog no matter what dismissOnTouchOutside is set to.
    findViewById<ImageView>(ViewIds.cls_icon_image_view).setOnClickListener { view -> handleCloseClick(view) }
    findViewById<View>(ViewIds.sd_touch_interceptor_view).setOnTouchListener { view, event -> handleTouch(view, event) }
  }

  private fun handlePrimaryClick(view: View) {
    primaryAction.invoke()
  }

  private fun handleSecondaryClick(view: View) {
    secondaryAction.invoke()
  }

  private fun handleCloseClick(view: View?) {
    cancel()
  }

  // Consumes every touch on the interceptor; cancels only when enabled
  private fun handleTouch(view: View, event: MotionEvent): Boolean {
    if (dismissOnTouchOutside) {
      cancel()
    }
    return true
  }

  /**
   * Leaving this empty stops the back key from cancelling the dialog, so within this class it
   * closes only through the close icon, sheet state 4 or an enabled interceptor touch.
   */
  override fun onBackPressed() {
    // NO OP
  }

  private fun configureWindow() {
    window?.run {
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      setGravity(Gravity.TOP)
      setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      setDimAmount(0.3f)
      attributes?.windowAnimations = R.style.SlidingDialogAnimation
    }
  }

  fun setPrimaryAction(action: () -> Unit) {
    primaryAction = action
  }

  fun setSecondaryAction(action: () -> Unit) {
    secondaryAction = action
  }

}
