/*
 * Declares what a ride details screen offers to the code that drives it: showing a ride, its
 * segments, or an empty or retry state, handling touch and sheet snapping, launching intents and
 * showing messages. It extends MainScreenViewBase, so implementers must meet that contract as
 * well.
 */
package io.dortatia.connect.mainScreen.features.ride.view

import android.content.Intent
import android.view.MotionEvent
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModel
import io.dortatia.connect.mainScreen.features.ride.model.RideModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface RideDetailsView : MainScreenViewBase {

    fun showRide(data: RideModel)

    fun showSegments(data: List<RideDetailSegmentModel>)

    fun showEmptyState()

    fun showRetry()

    fun dispatchTouchMove(event: MotionEvent)

    fun consumeTouch(event: MotionEvent): Boolean

    fun hideDeepLinks()

    fun getAnchoredSnap(): Int

    fun startIntent(intent: Intent)

    fun showSnackbar(message: String)

    fun showMessage(message: String)

    fun collapseSheet()

    fun clearView()
}
