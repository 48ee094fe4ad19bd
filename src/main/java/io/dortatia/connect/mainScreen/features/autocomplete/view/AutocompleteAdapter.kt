/*
 * Binds a list of suggestion models into recycler rows, styling each row by its place type and
 * reporting taps by position. The owner assigns the items list and the two click callbacks.
 * Setting the items redraws every row. Each row's click handlers read the holder's layout position
 * at tap time rather than the index it was bound with, so a tap reports where the row sits when it
 * is tapped.
 */
package io.dortatia.connect.mainScreen.features.autocomplete.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AutocompleteItemBinding
import io.dortatia.connect.data.autocomplete.PlaceType
import io.dortatia.connect.mainScreen.features.autocomplete.model.AutocompleteModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.dortatia.connect.utils.visibilityFromNonEmpty

class AutocompleteAdapter : RecyclerView.Adapter<AutocompleteAdapter.ViewHolder>() {

    /**
     * Replacing the list invalidates every row at once, since no diff is computed; an empty list
     * leaves the view with no rows.
     */
    var items: List<AutocompleteModel> = listOf()
        set(items) {
            field = items
            notifyDataSetChanged()
        }

    /**
     * Both callbacks default to no-ops, so taps before the owner assigns them do nothing; each
     * receives the tapped row's position.
     */
    var onItemClickListener: (Int) -> Unit = {}
    var onRemoveClickListener: (Int) -> Unit = {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AutocompleteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, parent.context)
    }

    /**
     * Inner so the row's click handlers can read the adapter's current callback fields; the
     * parent's context is kept to format the accessibility label.
     */
    inner class ViewHolder(private val binding: AutocompleteItemBinding,
                           private val context: Context) : RecyclerView.ViewHolder(binding.root) {

        fun bind(autocompleteModel: AutocompleteModel) {
            binding.titleTextView.text = autocompleteModel.title
            binding.subTitleTextView.text = autocompleteModel.subtitle
            binding.typeIcon.setImageResource(autocompleteModel.iconResource)

            // The subtitle's visibility is derived from whether its text is empty, through the
            // shared helper.
            binding.subTitleTextView.visibility = visibilityFromNonEmpty(autocompleteModel.subtitle)

            // NORMAL and HISTORY rows show the arrow and the first large text style, while every
            // other type hides the arrow and uses the second style. Both branches set both
            // properties because a recycled holder keeps whatever the previous row set.
            when (autocompleteModel.type) {
                PlaceType.NORMAL, PlaceType.HISTORY -> {
                    binding.arrowImageView.visibility = View.VISIBLE
                    binding.titleTextView.setTextAppearance(R.style.text_large_1)
                }
                else -> {
                    binding.arrowImageView.visibility = View.GONE
                    binding.titleTextView.setTextAppearance(R.style.text_large_2)
                }
            }

            // Listeners are set again on every bind and look up the adapter's callback only when
            // tapped, so reassigning the callbacks later takes effect on rows already on screen.
            binding.root.setOnClickListener { this@AutocompleteAdapter.onItemClickListener(layoutPosition) }
            binding.arrowImageView.setOnClickListener { this@AutocompleteAdapter.onRemoveClickListener(layoutPosition) }

            // The arrow's spoken label embeds the row title, so each arrow is announced
            // distinctly.
            binding.arrowImageView.contentDescription = context.getString(R.string.enter_suggestion_content_description, autocompleteModel.title)
            binding.root.setAccessibilityActionFromResource(R.string.select_suggestion_action)
        }
    }
}
