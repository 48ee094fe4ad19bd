/*
 * Renders reason pills in a RecyclerView, inflating each one from a single item layout.
 * updateReasonPills replaces the whole list and forces every row to rebind. bind then sets each
 * pill's text, its selected state and its accessibility action. A tap goes to onPillClicked, and
 * the caller must map it back into the list it last supplied.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.dortatia.connect.swms.loop.R.id as ViewIds
import io.dortatia.connect.mainScreen.features.userFeedback.model.ReasonPillModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setAccessibilityActionFromResource


class ReasonPillsAdapter : RecyclerView.Adapter<ReasonPillsAdapter.ReasonPillViewHolder>() {
    private var reasonPills: List<ReasonPillModel> = emptyList()
    /**
     * Defaults to a no-op, so taps before a handler is assigned do nothing.
     */
    var onPillClicked: (Int) -> kotlin.Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonPillViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_reason_pill, parent, false)
        return ReasonPillViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ReasonPillViewHolder, position: Int) {
        holder.bind(reasonPills[position])
    }

    override fun getItemCount(): Int = reasonPills.size

    /**
     * Ids are positions, so they name a slot rather than a pill and shift if the list is
     * reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Keeps the caller's list reference as is and redraws every row, with no diffing, so all pills
     * rebind.
     */
    fun updateReasonPills(reasonPillModelList: List<ReasonPillModel>) {
        reasonPills = reasonPillModelList
        notifyDataSetChanged()
    }

    inner class ReasonPillViewHolder(
        view:
        View
    ) : RecyclerView.ViewHolder(view) {
        fun bind(reasonPillModel: ReasonPillModel) {
            val isSelected = reasonPillModel.isSelected
            val reasonPillView = itemView
            // Only the first character is uppercased, so "too slow" shows as "Too slow".
            reasonPillView.findViewById<TextView>(ViewIds.reasonPillText).text = reasonPillModel.reason.capitalize()
            // The callback reports the adapter position instead of the model, so handlers work from
            // that number.
            reasonPillView.setOnClickListener { onPillClicked(adapterPosition) }
            // Set on every bind because a recycled view still carries the previous pill's selected
            // state.
            reasonPillView.isSelected = isSelected
            // The action offers the opposite of the current state: selected pills offer unselect,
            // and others offer select.
            if (isSelected) {
                reasonPillView.setAccessibilityActionFromResource(R.string.unselect_reason_pill_action)
            } else {
                reasonPillView.setAccessibilityActionFromResource(R.string.select_reason_pill_action)
            }
        }
    }
}
