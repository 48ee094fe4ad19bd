/*
 * Shows a modal disclaimer dialog anchored to the bottom of the screen, built from a
 * BottomDisclaimerModel. Init inflates the binding, sets it as content, configures the window and
 * then fills the views and wires the listeners. The button listeners read the stored positive and
 * negative lambdas only at click time, so setPositiveAction and setNegativeAction still take
 * effect when called after construction. Until they are called, both buttons do nothing.
 */
package io.dortatia.connect.utils.dialog.bottomdisclaimer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.BottomDisclaimerBinding
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setAccessibilityAction
import io.dortatia.connect.utils.visibilityFromNotNull

class BottomDisclaimerDialog(
  private val model: BottomDisclaimerModel,
  context: Context
) : Dialog(context) {

  private val binding = BottomDisclaimerBinding.inflate(LayoutInflater.from(context))
  /**
   * Both actions default to no-ops, so a click before a setter is called is silently ignored.
   */
  private var positiveAction: () -> Unit = {}
  private var negativeAction: () -> Unit = {}

  init {
    setContentView(binding.root)
    configureWindow()
    bindContent()
  }

  private fun configureWindow() {
    window?.run {
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      setGravity(Gravity.BOTTOM)
      // The window fills the whole screen, so touches outside the disclaimer content can still
      // reach the touch interceptor view.
      setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      setDimAmount(0.3f)
      attributes?.windowAnimations = R.style.BottomDisclaimerDialogAnimation
    }
  }

  private fun bindContent() = with(binding) {
    disclaimerIconImageView.visibility = visibilityFromNotNull(model.icon)
    // The image resource is set only for a non-null icon, so a null icon leaves the image view's
    // drawable untouched.
    model.icon?.let { intResource -> disclaimerIconImageView.setImageResource(intResource) }
    titleView.text = model.title
    subtitleView.text = model.subtitle
    positiveButton.setText(model.positiveButtonText, TextView.BufferType.SPANNABLE)
    negativeButton.setText(model.negativeButtonText, TextView.BufferType.SPANNABLE)
    positiveButton.setOnClickListener { invokePositive(it) }
    negativeButton.setOnClickListener { invokeNegative(it) }
    // Any touch outside the disclaimer content dismisses the dialog
    touchInterceptorView.setOnTouchListener { view, event -> cancelOnTouch(view, event) }
    positiveButton.setAccessibilityAction(model.positiveButtonClickAction)
  }

  /**
   * The dialog is not dismissed here; closing after a click depends entirely on the stored action.
   */
  private fun invokePositive(view: View) {
    positiveAction.invoke()
  }

  private fun invokeNegative(view: View) {
    negativeAction.invoke()
  }

  /**
   * Returning true consumes the event, and the first event of any gesture (the down) already
   * cancels the dialog.
   */
  private fun cancelOnTouch(view: View, event: MotionEvent): Boolean {
    cancel()
    return true
  }

  fun setPositiveAction(action: () -> Unit) {
    positiveAction = action
  }

  fun setNegativeAction(action: () -> Unit) {
    negativeAction = action
  }
}
