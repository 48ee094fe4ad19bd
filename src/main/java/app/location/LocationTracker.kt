/*
 * Declares the lifecycle calls and data accessors that a location source offers its users.
 */
package app.location

import android.location.Location
import io.reactivex.Observable

interface LocationTracker {

    fun start()

    fun getLocationUpdates(): Observable<Location>?

    fun getLastLocation(): Location?

    fun onDestroy()

    fun pause()
}
