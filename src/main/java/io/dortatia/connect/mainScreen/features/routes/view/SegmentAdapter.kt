/*
 * Renders a route's segments as a vertical timeline list with three row layouts chosen by segment
 * type: waypoints, walk or change connections, and main transport legs. setSegments replaces the
 * whole list. getItemViewType maps each type to 0, 1 or 2, and onCreateViewHolder inflates the
 * matching view binding. Every holder inherits a LineViewHelper from SegmentViewHolder, which adds
 * the drawn timeline piece to the row's line container on bind. Main transport rows also build a
 * nested StopsAdapter list and an expand click handler when the segment has stops.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RouteDetailsConnectionBinding
import app.ui.binding.RouteDetailsMainBinding
import app.ui.binding.RouteDetailsWaypointBinding
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModel
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModelType
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.booleanToVisibility
import io.dortatia.connect.utils.visibilityFromNonEmpty

class SegmentAdapter : RecyclerView.Adapter<SegmentAdapter.SegmentViewHolder>() {

    /**
     * Replaced only by setSegments and empty until the first call.
     */
    private var segments = listOf<SegmentVerticalModel>()

    override fun getItemCount(): Int = segments.size

    // 0: waypoint, 1: walk or change connection, 2: main transport segment
    override fun getItemViewType(position: Int): Int = when (segments[position].type) {
        SegmentVerticalModelType.VERTICAL_WAYPOINT,
        SegmentVerticalModelType.VERTICAL_WAYPOINT_FIRST,
        SegmentVerticalModelType.VERTICAL_WAYPOINT_LAST -> 0

        SegmentVerticalModelType.VERTICAL_WALK,
        SegmentVerticalModelType.VERTICAL_CHANGE -> 1

        SegmentVerticalModelType.VERTICAL_MAIN -> 2
    }

    override fun onBindViewHolder(holder: SegmentViewHolder, position: Int) =
        holder.bind(segments[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View type 2 falls into the else branch, as would any other value.
        return when (viewType) {
            0 -> {
                val binding = RouteDetailsWaypointBinding.inflate(inflater, parent, false)
                WaypointSegmentViewHolder(binding)
            }

            1 -> {
                val binding = RouteDetailsConnectionBinding.inflate(inflater, parent, false)
                ConnectionSegmentViewHolder(binding)
            }

            else -> {
                val binding = RouteDetailsMainBinding.inflate(inflater, parent, false)
                TransportSegmentViewHolder(binding)
            }
        }
    }

    fun setSegments(segmentModelsList: List<SegmentVerticalModel>) {
        this.segments = segmentModelsList
        // Requests a full refresh because the list is swapped without any diffing.
        notifyDataSetChanged()
    }

    class TransportSegmentViewHolder(private val binding: RouteDetailsMainBinding) :
        SegmentViewHolder(binding.root) {

        override fun bind(segmentVerticalModel: SegmentVerticalModel) {
            val transportName = segmentVerticalModel.transportName
            // hasStops controls both the visibility of the stop count and list and whether an
            // expand listener is attached.
            val hasStops = segmentVerticalModel.stops.isNotEmpty()

            binding.mainTimeTextView.text = segmentVerticalModel.duration
            binding.segmentNameTextView.text = segmentVerticalModel.title
            binding.segmentNameTextView.setBackgroundResource(segmentVerticalModel.segmentNameBackgroundResId)

            binding.segmentStopNameTextView.text = transportName
            binding.segmentStopNameTextView.visibility = visibilityFromNonEmpty(transportName)

            lineViewHelper.addLineView(
                binding.mainVerticalLineLayout,
                segmentVerticalModel
            )

            binding.numberOfStopsTextView.text = segmentVerticalModel.numberOfStops

            binding.numberOfStopsLayout.visibility = booleanToVisibility(hasStops)
            binding.stopsRecyclerView.visibility = booleanToVisibility(hasStops)

            if (hasStops) {
                val context = binding.root.context

                // A new StopsAdapter and layout manager are created on each bind, so a recycled
                // holder never shows the previous segment's stops.
                val stopsAdapter = StopsAdapter(context, segmentVerticalModel.stops)
                binding.stopsRecyclerView.layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                binding.stopsRecyclerView.adapter = stopsAdapter

                val stopsItemHeight = context.resources.getDimension(R.dimen.stops_item_height)
                val stopsItemMargin = context.resources.getDimension(R.dimen.stops_item_margin)
                // The expanded height comes from dimension resources rather than from measuring.
                // For example, 3 stops with a 40 px item height and an 8 px margin give 3 × 48 =
                // 144 px, truncated to Int when passed on.
                val totalStopsHeight = segmentVerticalModel.stops.size *
                        (stopsItemHeight + stopsItemMargin)

                // The click listener is set only when there are stops and cleared otherwise, so a
                // recycled holder does not keep its old listener.
                binding.clickableAreaLayout.setOnClickListener(
                    ExpandStopsClickListener(
                        clickableArea = binding.clickableAreaLayout,
                        stopsLayout = binding.stopsRecyclerView,
                        stopsHeight = totalStopsHeight.toInt(),
                        arrow = binding.expandButton,
                        false
                    )
                )
            } else {
                binding.clickableAreaLayout.setOnClickListener(null)
            }

            // The background set from segmentNameBackgroundResId must be a GradientDrawable for
            // this cast to succeed; its fill is then set to the segment colour.
            val segmentNameBackground = binding.segmentNameTextView.background
            (segmentNameBackground as GradientDrawable).setColor(segmentVerticalModel.color)
        }
    }

    class WaypointSegmentViewHolder(private val binding: RouteDetailsWaypointBinding) :
        SegmentViewHolder(binding.root) {

        override fun bind(segmentVerticalModel: SegmentVerticalModel) {
            // Realtime, subtitle and platform are optional. Each text is set, and its view's
            // visibility is recomputed from that same value on every bind, so a recycled row does
            // not keep the previous row's visibility.
            val disruptionTime = segmentVerticalModel.disruptionTime
            val subtitle = segmentVerticalModel.subtitle
            val platform = segmentVerticalModel.platform

            binding.waypointTimeTextView.text = segmentVerticalModel.duration

            binding.waypointRealTimeTextView.text = disruptionTime
            binding.waypointTitleTextView.text = segmentVerticalModel.title
            binding.waypointSubtitleTextView.text = subtitle
            binding.waypointPlatformTextView.text = platform

            binding.waypointRealTimeTextView.visibility = visibilityFromNonEmpty(disruptionTime)
            binding.waypointSubtitleTextView.visibility = visibilityFromNonEmpty(subtitle)
            binding.waypointPlatformTextView.visibility = visibilityFromNonEmpty(platform)

            lineViewHelper.addLineView(
                binding.waypointVerticalLineLayout,
                segmentVerticalModel
            )
        }
    }

    class ConnectionSegmentViewHolder(private val binding: RouteDetailsConnectionBinding) :
        SegmentViewHolder(binding.root) {

        override fun bind(segmentVerticalModel: SegmentVerticalModel) {
            binding.connectionTitleTextView.text = segmentVerticalModel.title

            binding.connectionTimeTextView.text = segmentVerticalModel.duration

            // The image is replaced only when segmentImageResId is non-null.
            segmentVerticalModel.segmentImageResId?.let { binding.connectionImageView.setImageResource(it) }

            lineViewHelper.addLineView(
                binding.connectionVerticalLineLayout,
                segmentVerticalModel
            )
        }
    }

    abstract class SegmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * A stateless helper, one per holder; each subclass passes it its own line container.
         */
        protected val lineViewHelper = LineViewHelper()

        /**
         * Called from onBindViewHolder; each subclass binds its own generated binding type.
         */
        abstract fun bind(segmentVerticalModel: SegmentVerticalModel)
    }
}
