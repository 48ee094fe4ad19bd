/*
 * Shows a bottom-anchored, full-screen dialog that summarises an intermodal route before booking:
 * title, segment list, passenger text and an optional payment method, all read once from the model
 * during construction. Button clicks run through two swappable lambdas, so callers can attach
 * positive and negative handlers at any time after construction. Touching the intercepting view
 * cancels the dialog instead of running either handler.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.IntermodalDisclaimerBinding
import io.dortatia.connect.mainScreen.features.routes.model.IntermodalDisclaimerModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setAccessibilityActionFromResource

class IntermodalDisclaimerDialog(
    private val intermodalDisclaimerModel: IntermodalDisclaimerModel,
    context: Context
) : Dialog(context) {

    private val binding = IntermodalDisclaimerBinding.inflate(LayoutInflater.from(context))
    private val adapter = RouteSegmentAdapter()
    /**
     * Both actions default to no-ops, so a click that comes before its setter is called does
     * nothing.
     */
    private var positiveAction: () -> Unit = {}
    private var negativeAction: () -> Unit = {}

    init {
        setContentView(binding.root)
        configureWindow()
        bindContent()
    }

    private fun bindContent() {
        binding.titleTextView.text = intermodalDisclaimerModel.title
        adapter.setSegments(intermodalDisclaimerModel.rideDetailSegmentModels)
        binding.routeOverviewRecyclerView.adapter = adapter
        binding.positiveButton.text = intermodalDisclaimerModel.positiveButtonText
        binding.passengersTextView.text = intermodalDisclaimerModel.passengerText
        binding.paymentGroup.visibility =
            if (intermodalDisclaimerModel.paymentMethodModel.isPaymentMethodVisible) View.VISIBLE else View.GONE
        binding.paymentTextView.text = intermodalDisclaimerModel.paymentMethodModel.paymentMethodTypeText
        // The icon resource is set only when the flag is true, so paymentMethodIconResId is not
        // read for a hidden icon.
        binding.paymentTypeImageView.visibility =
            if (!intermodalDisclaimerModel.paymentMethodModel.isPaymentMethodIconVisible) View.GONE else View.VISIBLE
        if (intermodalDisclaimerModel.paymentMethodModel.isPaymentMethodIconVisible) {
            binding.paymentTypeImageView.setImageResource(intermodalDisclaimerModel.paymentMethodModel.paymentMethodIconResId)
        }
        binding.positiveButton.setOnClickListener { positiveAction() }
        binding.negativeButton.setOnClickListener { negativeAction() }
        // Returning true consumes every touch on this view, so any touch there, including the
        // first down event, cancels the dialog without running either button action.
        binding.touchInterceptorView.setOnTouchListener { _, _ -> cancel(); true }
        binding.positiveButton.setAccessibilityActionFromResource(R.string.proceed_with_booking)
    }

    private fun configureWindow() {
        // The transparent drawable replaces the default window background. The match-parent size,
        // bottom gravity and a 0.3 dim place the content at the bottom over a lightly darkened
        // screen, with the given animation style used for showing and hiding.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setDimAmount(0.3f)
        window?.attributes?.windowAnimations = R.style.BottomDisclaimerDialogAnimation
    }

    fun setPositiveButtonClickListener(callback: () -> Unit) {
        this.positiveAction = callback
    }

    fun setNegativeButtonClickListener(callback: () -> Unit) {
        this.negativeAction = callback
    }
}
