/*
 * Shared RecyclerView adapter for payment list rows, with subclasses supplying how a normal row's
 * action area is bound. getItemViewType splits rows into add actions and stored methods, and
 * onCreateViewHolder inflates the matching layout. Each holder then binds its row from the list
 * last passed to setItems. Add rows report their type through onTypeSelected, while normal rows
 * fill icon, name, extra text and colour and then hand off to bindPaymentMethod.
 */
package io.dortatia.connect.payments.braintree.paymentListScreen.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemType
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.visibilityFromNonEmpty
import kotlinx.android.synthetic.main.item_add_payment_method.view.*
import kotlinx.android.synthetic.main.item_payment_method.view.*

abstract class PaymentMethodAdapter : RecyclerView.Adapter<PaymentMethodAdapter.BaseViewHolder>() {

    // Defaults to a no-op, so clicks on add rows before a listener is set do nothing.
    var onTypeSelected: (PaymentMethodItemType) -> Unit = {}

    private var items = listOf<PaymentMethodItemModel>()

    //region Adapter logic
    fun setItems(paymentMethodItemModelList: List<PaymentMethodItemModel>) {
        // Keeps the given list as passed and redraws every row; no diffing is done.
        items = paymentMethodItemModelList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // Item specific actions
    override fun getItemViewType(position: Int): Int {
        // Returns 1 for ADD_CREDIT_CARD and ADD_PAYPAL rows and 0 for all others; for items
        // [CREDIT_CARD, ADD_PAYPAL] the types are 0 and 1.
        return when {
            isAddAction(items[position]) -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: PaymentMethodAdapter.BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodAdapter.BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Must match getItemViewType: 1 gives the add layout, and any other value gives the normal
        // payment method layout.
        return when (viewType) {
            1 -> {
                val addView = inflater.inflate(
                    R.layout.item_add_payment_method,
                    parent,
                    false
                )

                AddViewHolder(addView)
            }
            else -> {
                val itemView = inflater.inflate(
                    R.layout.item_payment_method,
                    parent,
                    false
                )

                NormalViewHolder(itemView)
            }
        }
    }
    //endregion

    private fun isAddAction(paymentMethodItemModel: PaymentMethodItemModel): Boolean {
        return paymentMethodItemModel.type == PaymentMethodItemType.ADD_CREDIT_CARD ||
            paymentMethodItemModel.type == PaymentMethodItemType.ADD_PAYPAL
    }

    // Called at the end of every normal-row bind, after the shared fields are set, so subclasses
    // can style the row and attach clicks.
    protected abstract fun bindPaymentMethod(
        holder: BaseViewHolder,
        paymentMethodItemModel: PaymentMethodItemModel
    )

    //region ViewHolders
    abstract inner class BaseViewHolder constructor(private val view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: PaymentMethodItemModel)
    }

    private inner class NormalViewHolder constructor(val rootView: View) : BaseViewHolder(rootView) {

        override fun bind(item: PaymentMethodItemModel) {
            // A null icon id leaves the image view as it is.
            item.iconResId?.let {
                rootView.iv_payment_method.setImageResource(it)
            }
            rootView.tv_item_name.text = item.name
            rootView.tv_item_extra_info.text = item.extraInformation
            rootView.tv_item_extra_info.visibility = item.extraInformation.visibilityFromNonEmpty()
            // Expired methods get grey names and others dark, and the colour is set on every bind
            // so a recycled row takes the right one.
            val textColor = when (item.isExpired) {
                true -> ContextCompat.getColor(rootView.context, R.color.text_grey)
                false -> ContextCompat.getColor(rootView.context, R.color.text_dark)
            }
            rootView.tv_item_name.setTextColor(textColor)
            bindPaymentMethod(this, item)
        }
    }

    private inner class AddViewHolder constructor(val rootView: View) : BaseViewHolder(rootView) {
        init {
            // The position is read at click time, and NO_POSITION, given while a row is being
            // removed or rebound, is skipped, so items is only indexed with a live position.
            rootView.setOnClickListener { adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onTypeSelected(items[it].type) } }
        }

        override fun bind(item: PaymentMethodItemModel) {
            item.iconResId?.let {
                rootView.iv_add_icon.setImageResource(it)
            }
            rootView.tv_add_text.text = item.name
        }
    }
    //endregion

    companion object
}
