/*
 * Lists the segments of a ride's details as rows of three kinds. setSegments swaps in a new list
 * and redraws all rows. getItemViewType maps each segment's type to a view type number, and
 * onCreateViewHolder turns that number into one of three holder classes, each with its own layout.
 * onBindViewHolder then calls that holder's bind, which every subclass overrides to fill its own
 * layout from the same RideDetailSegmentModel.
 */
package io.dortatia.connect.mainScreen.features.ride.view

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

class RideDetailSegmentAdapter :
    RecyclerView.Adapter<RideDetailSegmentAdapter.SegmentViewHolder>() {

    private var segments: List<RideDetailSegmentModel> = listOf()

    override fun getItemCount(): Int = segments.size

    // 0: stop rows (waypoint, pickup, dropoff), 1: walking rows, 2: main ride rows
    override fun getItemViewType(position: Int): Int {
        // The when has no else, so it must cover every RideDetailSegmentModelType, and a new type
        // needs a branch here; for example, a PICKUP segment yields 0 and is drawn with the
        // waypoint layout, the same as WAYPOINT and DROPOFF.
        return when (segments[position].type) {
            RideDetailSegmentModelType.WAYPOINT -> 0
            RideDetailSegmentModelType.PICKUP -> 0
            RideDetailSegmentModelType.DROPOFF -> 0
            RideDetailSegmentModelType.WALK -> 1
            RideDetailSegmentModelType.MAIN -> 2
        }
    }

    override fun onBindViewHolder(
        holder: SegmentViewHolder,
        position: Int
    ) {
        holder.bind(segments[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SegmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The numbers must match those from getItemViewType; any value other than 0 or 1, not only
        // 2, falls through to the main ride holder.
        return when (viewType) {
            0 -> WaypointSegmentViewHolder(
                inflater.inflate(R.layout.item_ride_details_waypoint, parent, false)
            )
            1 -> WalkingSegmentViewHolder(
                inflater.inflate(R.layout.item_ride_details_walking, parent, false)
            )
            else -> VerticalSegmentViewHolder(
                inflater.inflate(R.layout.item_ride_details_main, parent, false)
            )
        }
    }

    /**
     * Replaces the list and redraws every row, since no per-item change is reported.
     */
    fun setSegments(segmentModelList: List<RideDetailSegmentModel>) {
        segments = segmentModelList
        notifyDataSetChanged()
    }

    /**
     * Common base so that onBindViewHolder can call bind without knowing which of the three
     * layouts the row uses.
     */
    abstract class SegmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bind(segmentVerticalModel: RideDetailSegmentModel)
    }

    class VerticalSegmentViewHolder(view: View) : SegmentViewHolder(view) {

        override fun bind(segmentVerticalModel: RideDetailSegmentModel) {
            itemView.findViewById<TextView>(ViewIds.mainSegmentTitle).run {
                setText(segmentVerticalModel.title)
                // The title is passed through decapitalize() before being set as the content
                // description, so it is not the raw title text.
                contentDescription = segmentVerticalModel.title.decapitalize()
                setBackgroundResource(segmentVerticalModel.segmentNameBackgroundResId)
            }

            itemView.findViewById<TextView>(ViewIds.mainSegmentSubtitle)
                .setText(segmentVerticalModel.subtitle)

            // Only a non-null color touches the color strip and the title background; with null,
            // neither is changed here.
            segmentVerticalModel.color?.let { colorRes ->
                itemView.findViewById<View>(ViewIds.mainSegmentColor)
                    .setBackgroundColor(colorRes)

                // The cast needs the background set from segmentNameBackgroundResId above to be a
                // GradientDrawable, and any other drawable throws ClassCastException; setting that
                // resource first means this reads the fresh background.
                val background = itemView
                    .findViewById<TextView>(ViewIds.mainSegmentTitle)
                    .background as GradientDrawable

                background.setColor(colorRes)
            }
        }
    }

    class WalkingSegmentViewHolder(view: View) : SegmentViewHolder(view) {

        override fun bind(segmentVerticalModel: RideDetailSegmentModel) {
            itemView.findViewById<TextView>(ViewIds.walkingTitle)
                .setText(segmentVerticalModel.title)

            // The icon is set only when the segment carries an icon resource.
            segmentVerticalModel.segmentIconResId?.let { resId ->
                itemView.findViewById<ImageView>(ViewIds.walkingIcon)
                    .setImageResource(resId)
            }
        }
    }

    class WaypointSegmentViewHolder(view: View) : SegmentViewHolder(view) {

        override fun bind(segmentVerticalModel: RideDetailSegmentModel) {
            itemView.run {
                findViewById<TextView>(ViewIds.waypointTitle)
                    .setText(segmentVerticalModel.title)
                findViewById<TextView>(ViewIds.waypointEstimatedTime)
                    .setText(segmentVerticalModel.estimatedTime)
                findViewById<TextView>(ViewIds.waypointLatestTime).run {
                    setText(segmentVerticalModel.latestTime)
                    // Visibility is recomputed from latestTime on every bind, so a recycled row
                    // follows the current segment rather than the one it showed before.
                    visibility = visibilityFromNonEmpty(segmentVerticalModel.latestTime)
                }
                findViewById<ImageView>(ViewIds.waypointIcon)
                    .contentDescription = segmentVerticalModel.segmentIconDescription

                segmentVerticalModel.segmentIconResId?.let { resId ->
                    itemView.findViewById<ImageView>(ViewIds.waypointIcon)
                        .setImageResource(resId)
                }
            }
        }
    }
}
