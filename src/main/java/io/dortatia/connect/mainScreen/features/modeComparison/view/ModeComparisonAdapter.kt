/*
 * Feeds a horizontal strip of transport-mode icons into a RecyclerView, choosing separate item
 * layouts for the first, last and middle rows. setModes replaces the whole list and redraws it.
 * Each holder binds the icon, the selected state and the content description. Taps are passed out
 * through onItemClick as the tapped row's position.
 */
package io.dortatia.connect.mainScreen.features.modeComparison.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.swms.loop.R.id as ViewIds
import io.dortatia.connect.mainScreen.features.modeComparison.model.ModeComparisonModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setAccessibilityActionFromResource

class ModeComparisonAdapter : RecyclerView.Adapter<ModeComparisonAdapter.ModeComparisonViewHolder>() {

    /**
     * Starts as a no-op; the owner replaces it to receive the adapter position of a tapped row.
     */
    var onItemClick: ((Int) -> Unit) = {}

    private var modes: List<ModeComparisonModel> = listOf()

    override fun getItemCount(): Int = modes.size

    override fun onBindViewHolder(holder: ModeComparisonViewHolder, position: Int) {
        val mode = modes[position]
        holder.bind(mode)
    }

    /**
     * Position 0 is checked before itemCount - 1, so a one-item list gets type 0. With three
     * items, positions 0, 1 and 2 map to types 0, 2 and 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            itemCount - 1 -> 1
            else -> 2
        }
    }

    /**
     * Types 0 and 1 pick the first and last layouts; any other value falls back to the normal
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeComparisonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_mode_comparison_first, parent, false)
                ModeComparisonViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.item_mode_comparison_last, parent, false)
                ModeComparisonViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_mode_comparison_normal, parent, false)
                ModeComparisonViewHolder(view)
            }
        }
    }

    fun setModes(newModelComparisonModelList: List<ModeComparisonModel>) {
        modes = newModelComparisonModelList
        // Rebinds every row and recomputes view types, so after items are added the previous last
        // row moves to the middle layout.
        notifyDataSetChanged()
    }

    inner class ModeComparisonViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        init {
            view.setOnClickListener {
                // adapterPosition is read at click time, so it reflects the row's current place;
                // during removal it can be RecyclerView.NO_POSITION (-1), which is passed on as
                // is.
                onItemClick(adapterPosition)
            }
        }

        fun bind(item: ModeComparisonModel) {
            view.findViewById<ImageView>(ViewIds.image_mode_icon)
                    .setImageResource(item.iconResId)

            view.isSelected = item.isSelected
            view.contentDescription = item.contentDescription
            // A selected row becomes non-clickable and its accessibility delegate is cleared, so
            // only unselected rows offer the select-mode action.
            if (view.isSelected) {
                view.isClickable = false
                view.accessibilityDelegate = null
            } else {
                view.isClickable = true
                view.setAccessibilityActionFromResource(R.string.select_transport_mode_action)
            }
        }
    }

    companion object
}
