/*
 * Creates a LineView for one vertical segment, configures it from the segment model, and appends
 * it to the given container with wrapped width and full parent height.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.view.ViewGroup
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModel

class LineViewHelper {
    fun addLineView(
        lineViewLayout: ViewGroup,
        segmentVerticalModel: SegmentVerticalModel
    ) {
        val context = lineViewLayout.context
        // Each call creates a new LineView and adds it after the layout's existing children.
        val lineView = LineView(context)
        lineView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The segment is set before addView, so the view already has its type and colour when it
        // is first drawn.
        lineView.setSegment(
            segmentVerticalModel.type,
            segmentVerticalModel.lineViewType,
            segmentVerticalModel.color
        )
        lineViewLayout.addView(lineView)
    }
}
