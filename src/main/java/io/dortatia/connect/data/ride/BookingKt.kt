/*
 * Defines the booking status strings and the status checks, which Java code calls as static
 * methods on BookingKt.
 */
@file:JvmName("BookingKt")

package io.dortatia.connect.data.ride

const val BOOKING_STATUS_OPEN = "open"
const val BOOKING_STATUS_REJECTED = "rejected"
const val BOOKING_STATUS_RESERVED = "reserved"
const val BOOKING_STATUS_CANCELLED = "cancelled"
const val BOOKING_STATUS_CLOSED = "closed"
const val BOOKING_STATUS_RESERVATION_REJECTED = "reservation_rejected"
const val BOOKING_STATUS_RESERVATION_EXPIRED = "reservation_expired"

fun Booking.isOpen() = status == BOOKING_STATUS_OPEN

fun Booking.isReserved() = status == BOOKING_STATUS_RESERVED

/**
 * The comparison is exact and case-sensitive, so every other status string counts as inactive,
 * including unknown ones.
 */
fun Booking.isActive() = isOpen() || isReserved()
