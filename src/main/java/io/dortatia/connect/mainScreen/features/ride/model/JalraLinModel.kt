/*
 * Wraps a list of SegmentVerticalModel values in a data class.
 */
package io.dortatia.connect.mainScreen.features.ride.model

import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModel

data class JalraLinModel(val segments: List<SegmentVerticalModel>)
