/*
 * Turns upcoming-ride records into the view models for a ride list. mapDataModelToViewModel
 * handles each record in order: it rounds the pickup and dropoff estimates, then builds a date
 * label, a time, a price, a status badge, an action-button type and a content-description
 * sentence. All of these are chosen from the ride's status string, and three separate `when`
 * blocks (actionButtonType, rideStatus and describeRide) must agree on the same status values. A
 * "confirmed" ride is further split by whether its pickup is more than 60 minutes after the
 * injected clock's current time. The results therefore depend on the moment mapping runs.
 */
package app.quaririx.mapper

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import io.dortatia.connect.data.price.getFormattedPrice
import io.dortatia.connect.data.ride.quariRix.BaseQuariRixMapper
import io.dortatia.connect.data.ride.quariRix.UpcomingRide
import io.dortatia.connect.data.ride.quariRix.UpcomingRideLocation
import io.dortatia.connect.data.ride.quariRix.UpcomingRideWrapper
import io.dortatia.connect.mainScreen.features.quariRix.model.UpcomingRideModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.styleText
import io.dortatia.connect.utils.DurationFormatter as TimeUtils
import io.dortatia.connect.utils.addMinutes
import io.dortatia.connect.utils.formatTime
import io.dortatia.connect.utils.formatWithPattern
import io.dortatia.connect.utils.roundToNextHalfHour
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.time.RelativeTimeFormatter
import java.util.Date

/**
 * Maps a list of UpcomingRideWrapper to a list of UpcomingRideModel. Resources supplies the
 * localized strings, the clock supplies "now", and taskTimeFormatter produces the countdown text
 * for active rides.
 */
class QuariRixMapper(
        private val resources: Resources,
        private val clock: Clock,
        private val taskTimeFormatter: RelativeTimeFormatter
) : BaseQuariRixMapper<List<UpcomingRideWrapper>, List<UpcomingRideModel>> {

    /**
     * Only "confirmed" and "requested" can still be cancelled. The rejected, expired and cancelled
     * states can only be dismissed. Any other value, including "in-vehicle" or an unknown status,
     * gets NONE.
     */
    private fun actionButtonType(status: String): UpcomingRideModel.ActionButtonType {
        return when (status) {
            "confirmed",
            "requested" -> UpcomingRideModel.ActionButtonType.CANCELABLE
            "reservation_rejected",
            "reservation_expired",
            "rejected",
            "cancelled" -> UpcomingRideModel.ActionButtonType.DISMISSIBLE
            else -> UpcomingRideModel.ActionButtonType.NONE
        }
    }

    // A ride whose pickup is more than 60 minutes away counts as planned.
    private fun isPlannedLater(date: Date) = (date > clock.getCalendar().addMinutes(60))

    /**
     * Both day checks use the clock's milliseconds, not the system time. Today and tomorrow get
     * localized words, and any other day gets the weekday, month, day and year pattern.
     */
    private fun formatDate(date: Date) = when {
        TimeUtils.isSameDay(clock.getTimeMillis(), date.time) -> resources.getString(R.string.today)
        TimeUtils.isTomorrow(clock.getTimeMillis(), date.time) -> resources.getString(R.string.tomorrow)
        else -> date.formatWithPattern("EEEE, MMM d, yyyy")
    }

    /**
     * Builds the sentence used as the card's content description. It mirrors the visible card: a
     * status phrase, the date, the time, the route, the price, and, for active rides, the same
     * countdown text the badge shows.
     */
    private fun describeRide(status: String,
                             formattedDate: String,
                             pickupTime: Date,
                             dropoffTime: Date,
                             pickupAddress: String,
                             dropoffAddress: String,
                             price: String): String {
        // Uses the already rounded pickup time, so the spoken time matches the displayed one.
        val formattedTime = pickupTime.formatTime()
        val head: String
        val tail: String
        // `head` names the ride state. `tail` is non-empty only in the branches that call
        // rideStatus, which are confirmed-within-60-minutes and every unlisted status.
        when (status) {
            "confirmed" -> {
                // Same 60-minute split as rideStatus, so the description and the badge never
                // disagree for a confirmed ride.
                if (isPlannedLater(pickupTime)) {
                    head = "${resources.getString(R.string.planned_ride)}"
                    tail = ""
                } else {
                    head = "${resources.getString(R.string.active_ride)}"
                    // The string template turns the badge's styled countdown into plain text for
                    // the description.
                    tail = "${rideStatus(status, pickupTime, dropoffTime)?.statusText}"
                }
            }
            "rejected" -> {
                // The rejected, cancelled, requested and payment-failure phrases end with a
                // period. The planned and active phrases do not, because the date follows them in
                // the same clause.
                head = "${resources.getString(R.string.declined_ride)}" + "."
                tail = ""
            }
            "cancelled" -> {
                head = "${resources.getString(R.string.cancelled_ride)}" + "."
                tail = ""
            }
            "requested" -> {
                head = "${resources.getString(R.string.requested_ride)}" + "."
                tail = ""
            }
            "reservation_rejected",
            "reservation_expired" -> {
                head = "${resources.getString(R.string.rejected_ride_with_failed_payment)}" + "."
                tail = ""
            }
            else -> {
                head = "${resources.getString(R.string.active_ride)}"
                // Unlisted statuses such as "in-vehicle" are described as active rides, with the
                // badge text as the tail.
                tail = "${rideStatus(status, pickupTime, dropoffTime)?.statusText}"
            }
        }

        // Example for a planned ride: the planned phrase, the date word, the localized "at" plus
        // the time, from the pickup address to the dropoff address, then the price, each clause
        // ending with ". ", and finally the empty tail.
        return "$head $formattedDate ${resources.getString(R.string.at_time, formattedTime)} ${resources.getString(R.string.from)} $pickupAddress ${resources.getString(R.string.to)} $dropoffAddress. $price. $tail"
    }

    /**
     * Picks the badge: its text, background drawable, text colour and typeface, plus an arrow icon
     * for the two live states. Statuses not listed here get no badge (null).
     */
    private fun rideStatus(status: String, pickupTime: Date, dropoffTime: Date): UpcomingRideModel.RideStatus? {
        return when (status) {
            "confirmed" -> {
                if (isPlannedLater(pickupTime)) {
                    UpcomingRideModel.RideStatus(
                            SpannableStringBuilder(resources.getString(R.string.planned)),
                            R.drawable.background_upcoming_ride_planned_status,
                            R.color.support_white,
                            Typeface.BOLD
                    )
                } else {
                    // The formatter returns a pair. Its second part is handed to styleText so that
                    // part of the countdown is shown bold, while the rest uses the NORMAL typeface
                    // given below.
                    val (formattedTime, stringSpan) =
                            taskTimeFormatter.format(pickupTime, RelativeTimeFormatter.pickupStrings)
                    UpcomingRideModel.RideStatus(
                            formattedTime.styleText(Typeface.BOLD, stringSpan),
                            R.drawable.background_upcoming_ride_active_status,
                            R.color.support_white,
                            Typeface.NORMAL,
                            R.drawable.icon_pickup_arrow
                    )
                }
            }
            "rejected" -> {
                // Rejected and cancelled share the same red-style background and differ only in
                // their label.
                UpcomingRideModel.RideStatus(
                        SpannableStringBuilder(resources.getString(R.string.declined)),
                        R.drawable.background_upcoming_ride_rejected_status,
                        R.color.support_white,
                        Typeface.BOLD
                )
            }
            "cancelled" -> {
                UpcomingRideModel.RideStatus(
                        SpannableStringBuilder(resources.getString(R.string.cancelled)),
                        R.drawable.background_upcoming_ride_rejected_status,
                        R.color.support_white,
                        Typeface.BOLD
                )
            }
            "requested" -> {
                // Requested is the only badge using dark text, so its background must stay light
                // enough for it.
                UpcomingRideModel.RideStatus(
                        SpannableStringBuilder(resources.getString(R.string.requested)),
                        R.drawable.background_upcoming_ride_requested_status,
                        R.color.text_dark,
                        Typeface.BOLD
                )
            }
            "in-vehicle" -> {
                // Once the rider is in the vehicle, the countdown switches to the dropoff time and
                // the dropoff arrow icon.
                val (formattedTime, stringSpan) =
                        taskTimeFormatter.format(dropoffTime, RelativeTimeFormatter.dropoffStrings)
                UpcomingRideModel.RideStatus(
                        formattedTime.styleText(Typeface.BOLD, stringSpan),
                        R.drawable.background_upcoming_ride_active_status,
                        R.color.support_white,
                        Typeface.NORMAL,
                        R.drawable.icon_dropoff_arrow
                )
            }
            "reservation_rejected",
            "reservation_expired" -> {
                // Both payment-failure statuses use the alert colour and one shared label.
                UpcomingRideModel.RideStatus(
                        SpannableStringBuilder(resources.getString(R.string.payment_failed)),
                        R.drawable.background_upcoming_ride_failed_status,
                        R.color.support_alert,
                        Typeface.BOLD
                )
            }
            else -> null
        }
    }

    /**
     * Produces exactly one model per input record, in the same order, so list positions here match
     * the positions the presenter passes back to the booking interactor.
     */
    override fun mapDataModelToViewModel(dataModel: List<UpcomingRideWrapper>): List<UpcomingRideModel> {
        return dataModel.map {
            val upcomingRide: UpcomingRide = it.upcomingRide
            val status: String = upcomingRide.status
            val pickupLocation: UpcomingRideLocation = upcomingRide.locations.pickup
            val dropoffLocation: UpcomingRideLocation = upcomingRide.locations.dropoff
            // Derived from the string hash of bookingRequestId (an Int widened to Long), so the
            // same booking keeps the same ID across reloads.
            val uniqueId: Long = upcomingRide.bookingRequestId.hashCode().toLong()
            // Rounding happens once here, and the rounded value feeds the date, time, badge and
            // description alike. This keeps them consistent.
            val pickupTime = pickupLocation.estimatedTime.roundToNextHalfHour()
            val formattedDate = formatDate(date = pickupTime)
            val formattedTime = pickupTime.formatTime()
            val formattedPrice = upcomingRide.price.getFormattedPrice()
            val dropoffTime = dropoffLocation.estimatedTime.roundToNextHalfHour()
            // May be null for a status that rideStatus does not list.
            val rideStatus = rideStatus(status, pickupTime, dropoffTime)
            val pickupAddress = pickupLocation.address
            val dropoffAddress = dropoffLocation.address
            val actionButtonType = actionButtonType(status)
            val cardContentDescription = describeRide(status, formattedDate, pickupTime, dropoffTime, pickupAddress, dropoffAddress, formattedPrice)
            UpcomingRideModel(uniqueId, formattedDate, formattedTime, formattedPrice, rideStatus, pickupAddress, dropoffAddress, actionButtonType, cardContentDescription)
        }
    }
}
