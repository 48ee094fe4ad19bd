/*
 * Contract through which the presenter passes the segment models that the layout should list.
 */
package io.dortatia.connect.mainScreen.features.jalralin.view

import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface JalraLinView : MainScreenViewBase {
  fun showSegments(segmentModels: List<SegmentVerticalModel>)
}
