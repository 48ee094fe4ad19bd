package io.dortatia.connect.data.ride

import io.dortatia.connect.data.routes.Stop
import io.dortatia.connect.data.routes.getRideshareSegment
import io.dortatia.connect.mainScreen.features.ride.model.BookingStatus

/**
 *  Derives the booking status from the booking status and, for open bookings,
 *  from the task status of the pickup stop. Booking requests are always REQUESTED.
 */
fun BookedRide.getCurrentBookingStatus(): BookingStatus {
    return when (this) {
        is BookedRide.BookingWrapper -> {
            when (booking.status) {
                "open" -> {
                    /**
                     * Now we need to know if the driver has picked up already.
                     */
                    val isWaitingForPickup = (getPickupStop()?.task?.status == "open")
                    if (isWaitingForPickup) {
                        BookingStatus.WAITING_FOR_PICKUP
                    } else {
                        BookingStatus.GOING_TO_DROPOFF
                    }
                }
                "reserved" -> {
                    BookingStatus.REQUESTED
                }
                else -> {
                    // Any other booking status counts as finished
                    BookingStatus.FINISHED
                }
            }
        }
        is BookedRide.BookingRequestWrapper -> {
            BookingStatus.REQUESTED
        }
        else -> {
            BookingStatus.FINISHED
        }
    }
}

fun BookedRide.getPickupStop(): Stop? {
    val rideshareSegment = rideSegments.getRideshareSegment()
    // first() throws on an empty stops list, and only a null list or missing rideshare segment
    // yields null.
    return rideshareSegment?.stops?.first()
}

fun BookedRide.getDropoffStop(): Stop? {
    val rideshareSegment = rideSegments.getRideshareSegment()
    // last() has the same rule: an empty stops list throws, and a null list gives null.
    return rideshareSegment?.stops?.last()
}

fun BookedRide.isActive(): Boolean {
    return when (this) {
        is BookedRide.BookingWrapper -> booking.isActive()
        is BookedRide.BookingRequestWrapper -> bookingRequest.isActive
        else -> false
    }
}

fun BookedRide.isCancelledByPassenger(): Boolean {
    return when (this) {
        is BookedRide.BookingWrapper -> booking.cancellation?.by?.role == BookingCancellation.By.Role.PASSENGER
        else -> false
    }
}

fun BookedRide.isOpen(): Boolean {
    return when (this) {
        is BookedRide.BookingWrapper -> booking.isOpen()
        else -> false
    }
}
