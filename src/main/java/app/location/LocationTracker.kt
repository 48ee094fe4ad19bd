package app.location

import android.location.Location
import f.c.o

/**
 * Source of device locations for callers that need a stream and a cached last fix.
 */
interface LocationTracker {

    fun start()

    /**
     * May return null, so callers must handle the absence of a stream.
     */
    fun getLocationUpdates(): o<Location>?

    fun getLastLocation(): Location?

    fun onDestroy()

    fun pause()
}
