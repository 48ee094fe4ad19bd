/*
 * Shows upcoming rides as RecyclerView rows, using one of two row layouts chosen by each ride's
 * action button type. updateRides swaps in a new list and redraws every row. Each view holder
 * fills the row from its model, shows or hides the action buttons, and sends clicks to a listener
 * lambda along with the row's current adapter position. Each holder copies the adapter's listener
 * properties when it is created, so listeners should be assigned before the RecyclerView creates
 * its first rows.
 */
package io.dortatia.connect.mainScreen.features.quariRix.view

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import io.dortatia.connect.swms.loop.R.id as ViewIds
import io.dortatia.connect.mainScreen.features.quariRix.model.UpcomingRideModel
import io.dortatia.connect.swms.loop.R

class QuariRixAdapter : RecyclerView.Adapter<QuariRixAdapter.UpcomingRideViewHolder>() {

    /**
     * Called with the row's position when a cancelable row is tapped; dismissible rows do not use
     * this listener.
     */
    var itemClickListener: (position: Int) -> Unit = DefaultItemClickListener
    var cancelClickListener: (position: Int) -> Unit = DefaultCancelClickListener
    var dismissClickListener: (position: Int) -> Unit = DefaultDismissClickListener

    /**
     * The whole list is replaced in updateRides and is never changed in place.
     */
    private var rides: List<UpcomingRideModel> = emptyList()

    /**
     * Only NONE hides the button group; any other type shows it, and GONE also removes the space
     * it took.
     */
    private fun getActionButtonVisibility(type: UpcomingRideModel.ActionButtonType) =
        if (type == UpcomingRideModel.ActionButtonType.NONE) View.GONE else View.VISIBLE

    fun updateRides(updatedUpcomingRideModelList: List<UpcomingRideModel>) {
        rides = updatedUpcomingRideModelList
        // There is no diffing, so every visible row is rebound whatever changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rides.count()

    override fun getItemId(position: Int) = rides[position].id

    override fun getItemViewType(position: Int): Int {

        // DISMISSIBLE maps to 1 and every other type, NONE included, maps to 0; onCreateViewHolder
        // expects exactly these values.
        return when (rides[position].actionButtonType) {
            UpcomingRideModel.ActionButtonType.DISMISSIBLE -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UpcomingRideViewHolder {
        // Type 0 gets the cancelable layout; any other value gets the rejected-ride layout with a
        // dismiss button.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_upcoming_ride, parent, false)
            CancelableViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_upcoming_ride_rejected, parent, false)
            DismissibleViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: UpcomingRideViewHolder, position: Int) =
        holder.bind(rides[position])

    /**
     * Subclasses supply the views and callbacks; bind and the click handling are shared, so both
     * layouts must contain the information layout ids looked up in bind.
     */
    abstract inner class UpcomingRideViewHolder(
        open val rootView: View
    ) : RecyclerView.ViewHolder(rootView) {

        abstract val informationLayout: View

        abstract val cancelButton: View

        abstract val buttonGroup: Group

        abstract val cancelCallback: (position: Int) -> Unit

        abstract val itemClickCallback: (position: Int) -> Unit

        fun bind(upcomingRideModel: UpcomingRideModel) {

            // Child views are looked up inside informationLayout on every bind rather than cached.
            informationLayout.findViewById<TextView>(ViewIds.rideDateTextView).text = upcomingRideModel.rideDate
            informationLayout.findViewById<TextView>(ViewIds.rideTimeTextView).text = upcomingRideModel.rideTime
            informationLayout.findViewById<TextView>(ViewIds.ridePriceTextView).text = upcomingRideModel.ridePrice

            // A null status clears the status view, so a recycled row doesn't keep the previous status.
            val rideStatus = informationLayout.findViewById<TextView>(ViewIds.rideStatusTextView)
            upcomingRideModel.rideStatus?.let { status ->

                rideStatus.bindRideStatus(status)
            } ?: run {

                rideStatus.text = null
                rideStatus.background = null
                rideStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }

            informationLayout.findViewById<TextView>(ViewIds.pickupAddressTextView).text = upcomingRideModel.pickupAddress
            informationLayout.findViewById<TextView>(ViewIds.dropoffAddressTextView).text = upcomingRideModel.dropoffAddress

            // The visibility is set on every bind so a recycled row does not keep the last ride's
            // button state.
            buttonGroup.visibility = getActionButtonVisibility(upcomingRideModel.actionButtonType)
            // Each bind replaces the previous listeners, and the position is read when the click
            // happens, not when the row is bound.
            cancelButton.setOnClickListener { onCancelClicked(it) }
            rootView.setOnClickListener { onItemClicked(it) }
            rootView.contentDescription = upcomingRideModel.contentDescription
        }

        // adapterPosition is the row's current position in the adapter, which RecyclerView reports
        // as NO_POSITION (-1) while the row has none.
        private fun onCancelClicked(view: View) =
            cancelCallback(adapterPosition)

        private fun onItemClicked(view: View) =
            itemClickCallback(adapterPosition)

        // Sets text, background drawable, text style, colour and an optional start icon; the icon
        // is cleared when absent so a recycled row loses any old icon.
        private fun TextView.bindRideStatus(status: UpcomingRideModel.RideStatus) {

            val context = rootView.context
            this.text = status.statusText
            this.background = AppCompatResources.getDrawable(context, status.backgroundColorResId)
            // status.typeface is passed as the style argument with a sans-serif family.
            setTypeface(Typeface.SANS_SERIF, status.typeface)
            setTextColor(context.getColor(status.textColorResId))
            status.statusIconResId?.let { resourceId ->

                this.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(context, resourceId), null, null, null)

            } ?: run {

                this.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    //region CancelableViewHolder

    private inner class CancelableViewHolder(
        override val rootView: View
    ) : UpcomingRideViewHolder(rootView) {

        override val informationLayout: View = rootView.findViewById(ViewIds.upcomingRideInformationLayout)
        override val cancelButton: View = rootView.findViewById<ConstraintLayout>(ViewIds.cancelRideButton)
        override val buttonGroup: Group = rootView.findViewById<Group>(ViewIds.cancelButtonGroup)

        /**
         * This is a copy of the adapter's listener at construction time; reassigning
         * cancelClickListener later does not reach this holder.
         */
        override val cancelCallback: (position: Int) -> Unit = cancelClickListener
        override val itemClickCallback: (position: Int) -> Unit = itemClickListener
    }

    //endregion

    //region DismissibleViewHolder

    inner class DismissibleViewHolder(
        override val rootView: View
    ) : UpcomingRideViewHolder(rootView) {

        override val informationLayout: View = rootView.findViewById(ViewIds.upcomingRideInformationLayout)
        /**
         * The dismiss button fills the cancelButton slot, so bind wires it to cancelCallback.
         */
        override val cancelButton: View = rootView.findViewById<ConstraintLayout>(ViewIds.dismissRideButton)
        override val buttonGroup: Group = rootView.findViewById<Group>(ViewIds.dismissButtonGroup)

        /**
         * Dismiss taps are routed to dismissClickListener through the cancelCallback slot.
         */
        override val cancelCallback: (position: Int) -> Unit = dismissClickListener
        override val itemClickCallback: (position: Int) -> Unit = NoOpItemClickCallback
    }

    //endregion

    //region Default click listeners

    /**
     * Empty callback invoked when the item representation on the view is clicked.
     */
    internal object DefaultItemClickListener : (Int) -> Unit {
        /**
         * The listener properties start with these no-op defaults, so a tap before any listener is
         * assigned does nothing.
         */
        override fun invoke(position: Int) = Unit
    }

    /**
     * Empty callback invoked when the cancel action is executed.
     */
    internal object DefaultCancelClickListener : (Int) -> Unit {
        override fun invoke(position: Int) = Unit
    }

    /**
     * Empty callback invoked when the dismiss action is executed.
     */
    internal object DefaultDismissClickListener : (Int) -> Unit {
        override fun invoke(position: Int) = Unit
    }

    /**
     * Empty callback invoked when the item is clicked. [DismissibleViewHolder]s won't react to item click events, so
     * this can be used by the view holder.
     */
    private object NoOpItemClickCallback : (Int) -> Unit {
        override fun invoke(position: Int) = Unit
    }

    //endregion
}
