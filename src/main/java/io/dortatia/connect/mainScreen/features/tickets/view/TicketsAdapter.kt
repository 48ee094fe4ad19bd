/*
 * Shows a list of ticket rows in a RecyclerView, where each TicketModel becomes a header, a
 * single-select row, a last single-select row or a multi-select row with plus and minus buttons.
 * setTicketModels replaces the whole list and rebinds every row. getItemViewType maps the model's
 * type to one of four layouts in onCreateViewHolder, and onBindViewHolder then picks the bind
 * method by the model's class. Taps never change the models here: they call the three listener
 * properties with the row's adapter position, and updated rows appear only when a new list comes
 * back through setTicketModels.
 */
package io.dortatia.connect.mainScreen.features.tickets.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.mainScreen.features.tickets.model.MultiSelectTicketModel
import io.dortatia.connect.mainScreen.features.tickets.model.SingleSelectTicketModel
import io.dortatia.connect.mainScreen.features.tickets.model.TicketModel
import io.dortatia.connect.mainScreen.features.tickets.model.TicketTypeEnum
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.booleanToVisibility
import io.dortatia.connect.utils.removeClickAccessibilityAction
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import kotlinx.android.synthetic.main.item_tickets_category_header.view.list_tickets_title
import kotlinx.android.synthetic.main.item_tickets_multi_select.view.button_list_tickets_add
import kotlinx.android.synthetic.main.item_tickets_multi_select.view.button_list_tickets_remove
import kotlinx.android.synthetic.main.item_tickets_multi_select.view.ticket_number
import kotlinx.android.synthetic.main.item_tickets_single_select.view.button_list_tickets_confirm
import kotlinx.android.synthetic.main.item_tickets_single_select.view.list_tickets_disclaimer
import kotlinx.android.synthetic.main.item_tickets_single_select.view.list_tickets_subtitle

class TicketsAdapter : RecyclerView.Adapter<TicketsAdapter.TicketViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder; only their
     * being distinct matters.
     */
    private companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_SINGLE_SELECT = 1
        private const val VIEW_TYPE_LAST_SINGLE_SELECT = 2
        private const val VIEW_TYPE_MULTI_SELECT = 3
    }

    private var ticketModels: List<TicketModel> = listOf()

    /**
     * Each callback receives the adapter position of the tapped row, which counts header rows too;
     * until a caller assigns one, the default does nothing.
     */
    var onSingleSelectListener: (Int) -> Unit = {}
    var onPlusListener: (Int) -> Unit = {}
    var onMinusListener: (Int) -> Unit = {}

    /**
     * Updates the ticket models on the adapter.
     *
     * @param ticketModelList The ticket models to set.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setTicketModels(ticketModelList: List<TicketModel>) {
        // The list is kept by reference, not copied, and every row is rebound because no diff
        // between the old and new lists is computed.
        ticketModels = ticketModelList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = ticketModels.size

    /**
     * Used only when stable ids are on, as TicketsLayout sets them; ids should then be unique
     * within the list, since RecyclerView matches rows across updates by id.
     */
    override fun getItemId(position: Int): Long = ticketModels[position].id

    /**
     * Any type other than the three listed gets the ordinary single-select layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (ticketModels[position].type) {
            TicketTypeEnum.HEADER -> VIEW_TYPE_HEADER
            TicketTypeEnum.SINGLE_SELECT_LAST -> VIEW_TYPE_LAST_SINGLE_SELECT
            TicketTypeEnum.MULTI_SELECT -> VIEW_TYPE_MULTI_SELECT
            else -> VIEW_TYPE_SINGLE_SELECT
        }
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val ticketModel = ticketModels[position]

        // The holder was chosen by the model's type enum, but dispatch here is by model class, so
        // the two must agree: for example, a SingleSelectTicketModel whose type is HEADER gets a
        // plain TicketViewHolder, and the cast throws ClassCastException.
        when (ticketModel) {
            is SingleSelectTicketModel -> (holder as SingleSelectViewHolder).bindSingleSelect(ticketModel)
            is MultiSelectTicketModel -> (holder as MultiSelectViewHolder).bindMultiSelect(ticketModel)
            else -> holder.bindTicket(ticketModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): TicketViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Both single-select variants use SingleSelectViewHolder and differ only in the inflated
        // layout.
        return when (type) {
            VIEW_TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.item_tickets_category_header, parent, false)
                TicketViewHolder(view)
            }

            VIEW_TYPE_LAST_SINGLE_SELECT -> {
                val view = inflater.inflate(R.layout.item_tickets_single_select_last, parent, false)
                SingleSelectViewHolder(view)
            }

            VIEW_TYPE_MULTI_SELECT -> {
                val view = inflater.inflate(R.layout.item_tickets_multi_select, parent, false)
                MultiSelectViewHolder(view)
            }

            else -> {
                val view = inflater.inflate(R.layout.item_tickets_single_select, parent, false)
                SingleSelectViewHolder(view)
            }
        }
    }

    /**
     * View holder to display the ticket models in the adapter.
     */
    open class TicketViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The title is looked up on the row's own view, so every layout bound through here must
         * contain a view with this id, not just the header layout.
         */
        fun bindTicket(ticketModel: TicketModel) {
            view.list_tickets_title.text = ticketModel.title
        }

    }

    /**
     * Inner so it can reach the adapter's listener properties.
     */
    private inner class SingleSelectViewHolder(private val v: View) : TicketViewHolder(v) {

        fun bindSingleSelect(ticketModel: SingleSelectTicketModel): Unit = with(v) {
            super.bindTicket(ticketModel)

            // The listener is replaced on each bind and reads adapterPosition at tap time, so a
            // recycled row reports its current position rather than the one it had when bound.
            setOnClickListener { onSingleSelectListener(adapterPosition) }
            list_tickets_subtitle.text = ticketModel.subtitle
            list_tickets_disclaimer.text = ticketModel.disclaimer
            list_tickets_disclaimer.visibility = booleanToVisibility(ticketModel.disclaimer.isNotEmpty())

            // Accessibility
            button_list_tickets_confirm.isSelected = ticketModel.isSelected

            button_list_tickets_confirm.contentDescription = ticketModel.checkButtonContentDescription
            // Screen readers visit the confirm button before the disclaimer.
            button_list_tickets_confirm.accessibilityTraversalBefore = list_tickets_disclaimer.id

            // Both branches are needed because holders are recycled: a row first bound as selected
            // must have clickability and its accessibility action restored when later bound to an
            // unselected model. A selected row stops forwarding taps to onSingleSelectListener.
            if (ticketModel.isSelected) {
                // Disable all accessibility actions since single select item is already selected.
                isClickable = false
                removeClickAccessibilityAction()
            } else {
                // Reset single select tariff item.
                isClickable = true
                setAccessibilityActionFromResource(ticketModel.accessibilityActionResId)
            }
        }

    }

    private inner class MultiSelectViewHolder(private val v: View) : TicketViewHolder(v) {

        /**
         * These listeners are set once per holder rather than on every bind, because they depend
         * on no model and read adapterPosition at click time.
         */
        init {
            with(v) {
                button_list_tickets_remove.setOnClickListener { onMinusListener(adapterPosition) }
                button_list_tickets_add.setOnClickListener { onPlusListener(adapterPosition) }
            }
        }

        fun bindMultiSelect(ticketModel: MultiSelectTicketModel): Unit = with(v) {
            super.bindTicket(ticketModel)

            // These ids come from the single-select layout's synthetic import, so the multi-select
            // layout must define views with the same ids.
            list_tickets_subtitle.text = ticketModel.subtitle
            list_tickets_disclaimer.text = ticketModel.disclaimer
            list_tickets_disclaimer.visibility = booleanToVisibility(ticketModel.disclaimer.isNotEmpty())
            // Accessibility
            ticket_number.text = ticketModel.numberSelected.toString()
            ticket_number.contentDescription = ticketModel.numberOfTicketsContentDescription

            // The model sets the limits: with minusButtonEnabled false, for example, the minus
            // button is disabled and onMinusListener cannot be reached from it.
            button_list_tickets_remove.isEnabled = ticketModel.minusButtonEnabled
            button_list_tickets_add.isEnabled = ticketModel.plusButtonEnabled

            // Screen readers reach the ticket count before the disclaimer.
            ticket_number.accessibilityTraversalBefore = list_tickets_disclaimer.id
        }

    }

}
