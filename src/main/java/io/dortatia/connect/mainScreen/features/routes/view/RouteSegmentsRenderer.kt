/*
 * Fills a horizontal LinearLayout with one inflated view per route segment, each sized by its
 * duration and carrying a coloured name label, a dot and a SegmentLineView. bind computes a raw
 * width for every segment into segmentWidths, with their sum in totalWeight. It then adds the
 * views in order, rescaling each raw width so the total fits the layout. The layout must already
 * have a measured width, because every width is scaled from segmentLinearLayout.width.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import io.dortatia.connect.mainScreen.features.routes.model.NormalRouteModel
import io.dortatia.connect.mainScreen.features.routes.model.SegmentHorizontalModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.booleanToVisibility
import kotlinx.android.synthetic.main.layout_segment_icon.view.dotLayout
import kotlinx.android.synthetic.main.layout_segment_icon.view.segmentNameTextView
import org.jetbrains.anko.dip as b

class RouteSegmentsRenderer {
    private lateinit var context: Context
    private lateinit var segmentLinearLayout: LinearLayout
    private val segmentWidths = mutableListOf<Int>()
    private var minSegmentWidth = 0
    private var totalWeight = 0

    fun bind(segmentLinearLayout: LinearLayout, route: NormalRouteModel) {
        this.segmentLinearLayout = segmentLinearLayout
        context = segmentLinearLayout.context
        // This is 45 dp converted to pixels through the anko dip helper, and no segment's raw
        // width goes below it.
        minSegmentWidth = context.b(45F)
        val segments = route.segmentHorizontalModels
        val remainingMinute = remainingMinutes(segments, route)
        computeWidths(segments, route, remainingMinute)

        for (i in segments.indices) {
            addSegmentView(segments, i)
        }
    }

    private fun remainingMinutes(
        segments: List<SegmentHorizontalModel>,
        route: NormalRouteModel
    ): Int {
        // This is the route time not covered by segment durations. computeWidths receives it as i,
        // and durationInMinutes - i turns it back into the sum of segment durations. Example: a
        // 40-minute route with segments of 10 and 20 gives 10.
        return route.durationInMinutes - segments.fold(0) { total, segment ->
            total + segment.duration
        }
    }

    private fun computeWidths(
        segments: List<SegmentHorizontalModel>,
        route: NormalRouteModel,
        i: Int
    ) {
        for (segment in segments) {
            // Example: on a 900 px layout, durations 10 and 20 (sum 30) give 300 and 600 px. A
            // 1-minute segment out of a 60-minute sum on 600 px would give 10 px and be raised to
            // the minimum.
            val segmentWidth = calculateSegmentWidth(route, segment, i).coerceAtLeast(minSegmentWidth)
            segmentWidths.add(segmentWidth)
            totalWeight += segmentWidth
        }
    }

    private fun calculateSegmentWidth(
        route: NormalRouteModel,
        model: SegmentHorizontalModel,
        i: Int
    ): Int {
        // A segment duration sum of 0 yields width 0, which is later raised to minSegmentWidth.
        return (route.durationInMinutes - i).takeUnless { it == 0 }
            ?.let { segmentLinearLayout.width * model.duration / it }
            ?: 0
    }

    private fun addSegmentView(
        segments: List<SegmentHorizontalModel>,
        i: Int
    ) {
        val segment = segments[i]
        val segmentView = createSegmentView(segment)
        val segmentWidth = segmentWidthAt(i)
        segmentView.layoutParams.width = segmentWidth
        val segmentLineView = SegmentLineView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setSegment(
                segmentType = segment.type,
                lineViewType = segment.lineViewType,
                color = segment.color
            )
        }
        segmentView.addView(segmentLineView)
        segmentLinearLayout.addView(segmentView)
    }

    private fun createSegmentView(segment: SegmentHorizontalModel): ViewGroup {
        val segmentView = LayoutInflater.from(context).inflate(
            R.layout.layout_segment_icon,
            segmentLinearLayout,
            false
        ) as ViewGroup
        val segmentNameTextView = segmentView.segmentNameTextView
        val dotLayout = segmentView.dotLayout
        segmentNameTextView.text = segment.name
        segmentNameTextView.setBackgroundResource(segment.segmentNameBackgroundResId)
        segmentNameTextView.visibility = booleanToVisibility(segment.isNameVisible)
        dotLayout.visibility = booleanToVisibility(segment.isNameVisible)
        tintBackground(segmentNameTextView, segment.color)
        tintBackground(dotLayout, segment.color)
        return segmentView
    }

    private fun segmentWidthAt(i: Int): Int {
        // Rescales the raw widths so they add up to roughly the layout width after the minimums
        // have inflated the total, and integer division truncates. Example: width 600 with raw
        // widths 90 and 590 (total 680) gives 79 and 520.
        return segmentWidths[i] * segmentLinearLayout.width / totalWeight
    }

    private fun tintBackground(
        view: View,
        @ColorInt color: Int
    ) {
        val background = view.background as GradientDrawable
        background.setColor(color)
    }
}
