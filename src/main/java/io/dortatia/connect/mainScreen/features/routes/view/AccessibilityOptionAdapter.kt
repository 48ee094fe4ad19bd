/*
 * Shows bookable accessibility options in a RecyclerView, one row per option with its name and,
 * when the model has one, an icon. The list starts empty and is swapped as a whole through
 * setOptions, which forces a full rebind. onCreateViewHolder inflates a single row layout, and
 * each holder fills that row from the model at its bound position.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.swms.loop.R.id as ViewIds
import io.dortatia.connect.mainScreen.features.routes.model.BookableAccessibilityOptionModel
import io.dortatia.connect.swms.loop.R

class AccessibilityOptionAdapter : RecyclerView.Adapter<AccessibilityOptionAdapter.AccessibilityOptionViewHolder>() {

    /**
     * Replaced, never mutated, by setOptions; it starts empty, so getItemCount returns 0 until the
     * first call.
     */
    private var options = listOf<BookableAccessibilityOptionModel>()

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: AccessibilityOptionViewHolder, position: Int) =
        holder.bind(options[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : AccessibilityOptionViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_selected_option, parent, false)
        return AccessibilityOptionViewHolder(inflater)
    }

    fun setOptions(bookableAccessibilityOptionModelList: List<BookableAccessibilityOptionModel>) {
        this.options = bookableAccessibilityOptionModelList
        // Requests a full refresh because the old and new lists are never compared.
        notifyDataSetChanged()
    }

    inner class AccessibilityOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(bookableAccessibilityOptionModel: BookableAccessibilityOptionModel) {
            // The image is set only when imageResourceId is non-null; when it is null the
            // ImageView is left as it is.
            bookableAccessibilityOptionModel
                .imageResourceId?.let { icon -> itemView.findViewById<ImageView>(ViewIds.optionImageView).setImageResource(icon) }
            itemView.findViewById<TextView>(ViewIds.optionNameTextView).text = bookableAccessibilityOptionModel.name
        }
    }
}
