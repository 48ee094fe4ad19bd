/*
 * Shows a fixed list of stop names, one text row each, supplied at construction. SegmentAdapter's
 * transport rows use it as their nested list. Rows are inflated with an inflater created once from
 * the constructor's context.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.swms.loop.R.id as ViewIds
import io.dortatia.connect.swms.loop.R

class StopsAdapter(
    context: Context,
    private val stops: List<String>
) : RecyclerView.Adapter<StopsAdapter.StopViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = stops.size

    override fun onBindViewHolder(holder: StopViewHolder, position: Int) =
        holder.bind(stops[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
        val view = inflater.inflate(R.layout.item_stop, parent, false)
        return StopViewHolder(view)
    }

    inner class StopViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: String) {
            // Each row is rebound to the name at its position, and the row has no click handling.
            itemView.findViewById<TextView>(ViewIds.stopNameTextView).text = item
        }
    }
}
