/*
 * Declares a single hook for handing a RideLayout to its implementer.
 */
package app.ride.di

import io.dortatia.connect.mainScreen.features.ride.view.RideLayout

interface RideLayoutBinder {

    fun attachRideLayout(layout: RideLayout)
}
