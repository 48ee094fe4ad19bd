/*
 * Select-mode adapter: each normal row shows a checked or unchecked badge from isActive and,
 * unless expired, reports a click through onItemSelected.
 */
package io.dortatia.connect.payments.braintree.paymentListScreen.view

import android.view.View
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.dortatia.connect.swms.loop.R
import kotlinx.android.synthetic.main.item_payment_method.view.*

class PaymentMethodSelectAdapter : PaymentMethodAdapter() {

    var onItemSelected: (PaymentMethodItemModel) -> Unit = {}

    override fun bindPaymentMethod(
        holder: PaymentMethodAdapter.BaseViewHolder,
        paymentMethodItemModel: PaymentMethodItemModel
    ) {
        // The badge is display only here, with its background removed and clicks turned off.
        holder.itemView.tv_default_badge.background = null
        holder.itemView.tv_default_badge.isClickable = false
        if (paymentMethodItemModel.isActive) {
            holder.itemView.tv_default_badge.setImageResource(R.drawable.checkbox_payment_method_checked)
        } else {
            holder.itemView.tv_default_badge.setImageResource(R.drawable.checkbox_payment_method_unchecked)
        }
        // Expired methods cannot be selected
        if (paymentMethodItemModel.isExpired) {
            // INVISIBLE keeps the badge's space, so expired rows stay aligned with the others.
            holder.itemView.tv_default_badge.visibility = View.INVISIBLE
            holder.itemView.background = null
            holder.itemView.isClickable = false
        } else {
            holder.itemView.tv_default_badge.visibility = View.VISIBLE
            holder.itemView.setBackgroundResource(R.drawable.click_selector_primary_transparent)
            // Captures this row's model, so a click reports the item from the latest bind.
            holder.itemView.setOnClickListener { onItemSelected(paymentMethodItemModel) }
        }
    }
}
