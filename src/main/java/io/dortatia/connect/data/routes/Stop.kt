/*
 * Describes one route stop with its location, estimated and scheduled times, an optional latest
 * time and properties, and a DrtTask, plus each time rounded by roundToNextHalfHour.
 */
package io.dortatia.connect.data.routes

import io.dortatia.connect.data.Location
import io.dortatia.connect.data.ride.DrtTask
import io.dortatia.connect.utils.roundToNextHalfHour
import java.util.Date

data class Stop(
    val location: Location,
    val estimatedTime: Date,
    val scheduledTime: Date,
    val latestTime: Date? = null,
    val properties: StopProperties? = null,
    val task: DrtTask
) {

    /**
     * Each rounded value is a getter with no backing field, so it is recomputed from the stored
     * Date on every read.
     */
    val estimatedTimeRounded : Date
        get() {
            return this.estimatedTime.roundToNextHalfHour()
        }

    val latestTimeRounded: Date?
        get() {
            // Stays null when latestTime is null.
            return this.latestTime?.let {
                it.roundToNextHalfHour()
            }
        }

    val scheduledTimeRounded : Date
        get() {
            return this.scheduledTime.roundToNextHalfHour()
        }
}
