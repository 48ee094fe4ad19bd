/*
 * Binds payment rows for edit mode: the row loses its background and its click handling, and a
 * delete button inside it reports the item's id through a replaceable callback.
 */
package io.dortatia.connect.payments.braintree.paymentListScreen.view

import android.view.View
import android.widget.ImageView
import io.dortatia.connect.swms.loop.R.id as ViewIds
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.dortatia.connect.payments.braintree.paymentListScreen.model.isRemovable
import io.dortatia.connect.swms.loop.R

class EditablePaymentMethodAdapter : PaymentMethodAdapter() {

    override fun bindPaymentMethod(holder: BaseViewHolder, paymentMethodItemModel: PaymentMethodItemModel) {
        holder.itemView.background = null
        holder.itemView.isClickable = false
        with(holder.itemView.findViewById<ImageView>(ViewIds.deleteButton)) {
            setBackgroundResource(R.drawable.click_selector_circle_transparent)
            isClickable = true
            setOnClickListener {
                onDeleteClickListener(paymentMethodItemModel.id)
            }

            // Items that cannot be removed keep the button's space as INVISIBLE, so rows stay
            // aligned, and no delete icon is set for them.
            if (paymentMethodItemModel.isRemovable()) {
                visibility = View.VISIBLE
                setImageResource(R.drawable.icon_delete_button)
            } else {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Read on each click, so a callback assigned after binding still applies; the default does
     * nothing.
     */
    var onDeleteClickListener: (id: String) -> Unit = {}
}
