/*
 * Treats a booking request as active unless its status exactly equals the cancelled marker.
 */
@file:JvmName("BookingRequestKt")

package io.dortatia.connect.data.ride

internal const val BOOKING_REQUEST_STATUS_CANCELLED = "cancelled"

internal val BookingRequest.isActive: Boolean
    get() = status != BOOKING_REQUEST_STATUS_CANCELLED
