/*
 * Shows a list of options, each as a row with texts, an icon and a switch, and reports switch
 * changes as (position, checked) through optionChangeListener. setOptions replaces the whole list.
 * Each view holder attaches its switch listener once when it is created and again after every
 * bind. Tapping anywhere on a row toggles the switch, and that reaches the listener the same way a
 * direct flip of the switch does.
 */
package io.dortatia.connect.mainScreen.features.options.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.mainScreen.features.options.model.OptionModel
import io.dortatia.connect.swms.loop.R
import kotlinx.android.synthetic.main.item_options.view.*

class OptionsAdapter : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    private var options: List<OptionModel> = emptyList()

    // Defaults to a no-op, so toggles that happen before a listener is assigned are dropped
    // instead of failing.
    var optionChangeListener: (Int, Boolean) -> Unit = { _, _ -> }

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_options, parent, false)
        return OptionViewHolder(itemView)
    }

    fun setOptions(optionModelList: List<OptionModel>) {
        // Keeps the given list itself, and notifyDataSetChanged then rebinds every visible row
        // against it.
        options = optionModelList
        notifyDataSetChanged()
    }

    inner class OptionViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

        init {
            attachSwitchListener()
        }

        private fun attachSwitchListener() {
            rootView.optionSwitch.setOnCheckedChangeListener(::onSwitchChanged)
        }

        private fun onSwitchChanged(view: CompoundButton, value: Boolean) {
            optionChangeListener(adapterPosition, value)
        }

        private fun onItemClicked() {
            rootView.optionSwitch.toggle()
        }

        private fun detachSwitchListener() {
            rootView.optionSwitch.setOnCheckedChangeListener(null)
        }

        fun bind(optionModel: OptionModel) {
            rootView.setOnClickListener { onItemClicked() }

            rootView.titleText.text = optionModel.title
            rootView.subtitleText.text = optionModel.subtitle
            rootView.disclaimerText.text = optionModel.disclaimer

            // Detaching first stops the isChecked update for a recycled row from firing
            // optionChangeListener, so binding never reports a toggle the user did not make.
            detachSwitchListener()
            rootView.optionSwitch.isChecked = optionModel.isSelected
            attachSwitchListener()

            rootView.iconImage.setImageResource(optionModel.iconResourceId)
        }
    }
}
