/*
 * Lists phone-number entries by operator name and reports a tap as that entry's Intent through
 * onIntentClick, leaving the owner to launch it. The list is fixed at construction. Each holder
 * registers its click listener once, when it is created, and resolves the tapped item from its
 * current adapter position at click time.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.swms.loop.R.id as ViewIds
import io.dortatia.connect.mainScreen.features.routes.model.PhoneNumberModel
import io.dortatia.connect.swms.loop.R

class PhoneNumberAdapter(
    private val context: Context,
    private val phoneNumbers: List<PhoneNumberModel>
) : RecyclerView.Adapter<PhoneNumberAdapter.PhoneNumberViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Defaults to a no-op, so taps do nothing until the owner assigns a handler.
     */
    var onIntentClick: (Intent) -> Unit = {}

    override fun getItemCount() = phoneNumbers.size

    override fun onBindViewHolder(holder: PhoneNumberViewHolder, position: Int) =
        holder.bind(phoneNumbers[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneNumberViewHolder {
        val view = inflater.inflate(R.layout.item_phone_number, parent, false)
        return PhoneNumberViewHolder(view)
    }

    inner class PhoneNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // The item is looked up by adapterPosition when the click happens rather than captured
            // at bind time, so a recycled holder reports the entry it currently shows.
            view.setOnClickListener { onIntentClick(phoneNumbers[adapterPosition].intent) }
        }

        fun bind(item: PhoneNumberModel) {
            itemView.findViewById<TextView>(ViewIds.operatorNameTextView).text = item.operatorName
        }
    }
}
