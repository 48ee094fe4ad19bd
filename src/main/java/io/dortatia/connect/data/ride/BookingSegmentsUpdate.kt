/*
 * Carries a booking update whose data is a list of route segments.
 */
package io.dortatia.connect.data.ride

import io.dortatia.connect.data.routes.Segment

internal data class BookingSegmentsUpdate(
    override val event: String,
    override val on: String,
    override val data: List<Segment>,
) : BookingUpdate
