/*
 * Binds a ride's detail segments into three kinds of rows. Waypoint, pickup and walk segments
 * share one waypoint layout, main segments use another, and dropoff segments use a destination
 * layout. getItemViewType maps each segment's type to an int, and onCreateViewHolder maps that int
 * back to a holder and layout. Each holder writes the model's title, times, icon and colour into
 * its own views. setSegments replaces the whole list and rebinds every row.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.swms.loop.R.id as ViewIds
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModel
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModelType
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.visibilityFromNonEmpty
import java.util.Locale

class RouteSegmentAdapter : RecyclerView.Adapter<RouteSegmentAdapter.SegmentViewHolder>() {

    /**
     * Starts empty, so getItemCount reports 0 until setSegments is called.
     */
    private var segments: List<RideDetailSegmentModel> = listOf()

    override fun getItemCount(): Int {
        return segments.size
    }

    /**
     * The when has no else and is used as a value, so it covers every enum constant. Adding a new
     * type stops compilation until it is mapped here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (segments[position].type) {
            RideDetailSegmentModelType.WAYPOINT,
            RideDetailSegmentModelType.PICKUP,
            RideDetailSegmentModelType.WALK -> 0
            RideDetailSegmentModelType.MAIN -> 1
            RideDetailSegmentModelType.DROPOFF -> 2
        }
    }

    override fun onBindViewHolder(holder: SegmentViewHolder, position: Int) {
        holder.bind(segments[position])
    }

    /**
     * View type 0 gives a waypoint row and 2 gives a destination row. Everything else, in practice
     * 1 for MAIN, gives a main row. For example, a DROPOFF segment maps to 2 and inflates
     * item_ride_details_destination.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 ->
                WaypointViewHolder(inflater
                    .inflate(R.layout.item_ride_details_waypoint, parent, false))
            2 ->
                DestinationViewHolder(inflater
                    .inflate(R.layout.item_ride_details_destination, parent, false))
            else ->
                MainSegmentViewHolder(inflater
                    .inflate(R.layout.item_ride_details_main, parent, false))
        }
    }

    /**
     * Stores the given list reference. notifyDataSetChanged then rebinds every row, with no
     * per-item change animations.
     */
    fun setSegments(segmentModelsList: List<RideDetailSegmentModel>) {
        segments = segmentModelsList
        notifyDataSetChanged()
    }

    abstract class SegmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(rideDetailSegmentModel: RideDetailSegmentModel)
    }

    class MainSegmentViewHolder(private val view: View) : SegmentViewHolder(view) {

        /**
         * Both dividers are hidden on every bind. The content description lower-cases only the
         * first character in Locale.ROOT, so "Bus 42" is read as "bus 42". An empty title skips
         * the lambda and falls back to itself. The background resource is set before the colour is
         * applied, and it must be a GradientDrawable or the cast throws. mutate keeps the tint
         * from spreading to other drawables that share the same resource state. A null colour
         * leaves the indicator and the new background untouched.
         */
        override fun bind(rideDetailSegmentModel: RideDetailSegmentModel) {
            view.findViewById<View>(ViewIds.topDivider).visibility = View.GONE
            view.findViewById<View>(ViewIds.bottomDivider).visibility = View.GONE
            val segmentName = view.findViewById<TextView>(ViewIds.segmentName)
            segmentName.text = rideDetailSegmentModel.title
            segmentName.contentDescription = rideDetailSegmentModel.title
                .takeIf { it.isNotEmpty() }
                ?.let { it[0].toString().toLowerCase(Locale.ROOT) + it.substring(1) }
                ?: rideDetailSegmentModel.title
            segmentName.setBackgroundResource(rideDetailSegmentModel.segmentNameBackgroundResId)
            val segmentDescription = view.findViewById<TextView>(ViewIds.segmentDescription)
            segmentDescription.text = rideDetailSegmentModel.subtitle
            rideDetailSegmentModel.color?.let { color ->
                view.findViewById<View>(ViewIds.segmentColorIndicator).setBackgroundColor(color)
                (segmentName.background.mutate() as GradientDrawable).setColor(color)
            }
        }
    }

    class WaypointViewHolder(private val view: View) : SegmentViewHolder(view) {

        /**
         * The latest-time view gets its visibility from visibilityFromNonEmpty on the same string.
         * The icon description is set on every bind, but the image and tint change only when their
         * values are non-null.
         */
        override fun bind(rideDetailSegmentModel: RideDetailSegmentModel) {
            view.findViewById<TextView>(ViewIds.waypointTitle).text = rideDetailSegmentModel.title
            view.findViewById<TextView>(ViewIds.waypointEstimatedTime).text =
                rideDetailSegmentModel.estimatedTime
            view.findViewById<TextView>(ViewIds.waypointLatestTime).run {
                text = rideDetailSegmentModel.latestTime
                visibility = rideDetailSegmentModel.latestTime.visibilityFromNonEmpty
            }
            view.findViewById<ImageView>(ViewIds.waypointIcon).run {
                contentDescription = rideDetailSegmentModel.segmentIconDescription
                rideDetailSegmentModel.segmentIconResId?.let { setImageResource(it) }
                rideDetailSegmentModel.color?.let { setColorFilter(it) }
            }
        }
    }

    class DestinationViewHolder(private val view: View) : SegmentViewHolder(view) {

        /**
         * Reuses the waypoint view ids, so the destination layout must contain waypointTitle and
         * waypointIcon. No times are shown in this row.
         */
        override fun bind(rideDetailSegmentModel: RideDetailSegmentModel) {
            view.findViewById<TextView>(ViewIds.waypointTitle).text = rideDetailSegmentModel.title
            view.findViewById<ImageView>(ViewIds.waypointIcon).run {
                contentDescription = rideDetailSegmentModel.segmentIconDescription
                rideDetailSegmentModel.segmentIconResId?.let { setImageResource(it) }
                rideDetailSegmentModel.color?.let { setColorFilter(it) }
            }
        }
    }

}
