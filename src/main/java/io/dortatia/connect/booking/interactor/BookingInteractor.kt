/*
 * Declares the booking contract. It covers ride selection and dismissal by index, booking
 * creation, booking, confirming and cancelling rides, polling and tracking control, and ride
 * state. That state is exposed both as current nullable values and as RxJava streams. Some
 * estimates and the pickup task status are mutable properties held by the implementation.
 */
package io.dortatia.connect.booking.interactor

import io.reactivex.Observable as o

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.Destination
import io.dortatia.connect.data.ride.VehicleLocation
import io.dortatia.connect.data.ride.quariRix.UpcomingRide
import io.dortatia.connect.data.ride.quariRix.UpcomingRideWrapper
import io.dortatia.connect.data.routes.BookingObject
import io.dortatia.connect.data.routes.Segment
import io.dortatia.connect.data.routes.Tariff

import java.util.Date

interface BookingInteractor {

    fun dismissUpcomingRide(index: Int)
    fun selectUpcomingRide(index: Int)
    fun createBooking(booking: BookingObject): o<Unit>
    fun bookRide(rideId: String): o<BookedRide>
    fun cancelRide(index: Int): o<Unit>
    /**
     * Takes no argument, so it acts on whatever booking the implementation currently holds.
     */
    fun confirmRide(): o<Unit>

    fun clearSearch()
    fun clearBooking()
    fun reset()
    fun release()

    fun startPolling()
    fun stopTracking()
    fun resume()
    fun stopRidePolling()

    fun isSearching(): Boolean
    fun hasActiveBooking(): Boolean

    fun getTariffTicket(): o<Tariff.TariffTicket>
    fun getSegments(): o<List<Segment>>
    fun getDestinations(): o<List<Destination>>
    /**
     * These nullable getters give a current snapshot. The observe methods below emit the same
     * kinds of values as streams.
     */
    fun getDepartureTime(): Date?
    fun getArrivalTime(): Date?
    fun getNextRide(): UpcomingRide?
    fun getUpcomingRide(): UpcomingRide?
    fun getBookedRide(): BookedRide?

    fun getRideId(): String?
    fun observeBookedRide(): o<BookedRide>
    fun observeQuariRix(): o<List<UpcomingRideWrapper>>
    fun observeStatus(): o<String>
    fun observeVehicleLocation(): o<VehicleLocation>
    fun observeArrivalTime(): o<Date>
    fun observeDepartureTime(): o<Date>

    fun observeRideId(): o<String>
    fun observeErrors(): o<ErrorDataModel>

    fun observeErrorThrowable(): o<Throwable>

    fun clearQuariRix()

    /**
     * Whether the current booking request was processed within the processing-time limit.
     */
    var processingWithinLimit: Boolean
    /**
     * These are nullable, so implementations may leave them unset.
     */
    var pickupEstimatedTime: Date?
    var dropoffEstimatedTime: Date?
    var pickupTaskStatus: String?
}
