package io.dortatia.connect.data.regions

import java.util.Date

/**
 * Upcoming operating period data.
 *
 * @property id The id for the period
 * @property start The start date of this operating period
 * @property finish The finish date of this operating period
 */
data class UpcomingOperatingPeriod(
        val id: String,
        val start: Date,
        val finish: Date,
)
