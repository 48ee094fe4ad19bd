/*
 * Shows a list of booking disclaimers, each row an icon with text. setModels replaces the held
 * list and redraws every row; RecyclerView then sizes the list with getItemCount, creates rows
 * from one layout in onCreateViewHolder and fills them in onBindViewHolder through the holder's
 * bind.
 */
package io.dortatia.connect.mainScreen.features.ride.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.swms.loop.R.id as ViewIds
import io.dortatia.connect.mainScreen.features.ride.model.RideBookingRequestDisclaimerModel
import io.dortatia.connect.swms.loop.R

class RideBookingRequestDisclaimerAdapter :
    RecyclerView.Adapter<RideBookingRequestDisclaimerAdapter.DisclaimerViewHolder>() {

    private var models: List<RideBookingRequestDisclaimerModel> = emptyList()

    override fun getItemCount(): Int = models.size

    override fun onBindViewHolder(
        holder: DisclaimerViewHolder,
        position: Int
    ) {
        holder.bind(models[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DisclaimerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_request_disclaimer, parent, false)
        return DisclaimerViewHolder(view)
    }

    /**
     * Replaces the whole list at once; notifyDataSetChanged is needed because no per-item change
     * is reported, so without it visible rows would keep showing old models.
     */
    fun setModels(newModels: List<RideBookingRequestDisclaimerModel>) {
        models = newModels
        notifyDataSetChanged()
    }

    class DisclaimerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Both views are looked up on every bind, so the row layout must contain disclaimerIcon
         * and disclaimerText or the lookup yields null and the call fails.
         */
        fun bind(disclaimerModel: RideBookingRequestDisclaimerModel) {
            itemView.findViewById<ImageView>(ViewIds.disclaimerIcon)
                .setImageResource(disclaimerModel.iconResId)
            itemView.findViewById<TextView>(ViewIds.disclaimerText)
                .setText(disclaimerModel.disclaimer)
        }
    }
}
