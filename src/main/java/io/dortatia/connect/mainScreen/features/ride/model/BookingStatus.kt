/*
 * Lists four booking states, in ride order from request to finish.
 */
package io.dortatia.connect.mainScreen.features.ride.model

enum class BookingStatus {
    REQUESTED,
    WAITING_FOR_PICKUP,
    GOING_TO_DROPOFF,
    FINISHED
}
