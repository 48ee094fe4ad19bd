/*
 * Turns a BookedRide, which is either a pending booking request or a booking, into the RideModel
 * that the ride screen renders. toRideModel is the entry point. It calls one builder for each part
 * of the model: headers, disclaimers, the segment timeline, vehicle details, booking and payment
 * details, cancellation and selected options. Most builders branch on whether the ride is a
 * BookingRequestWrapper or a BookingWrapper, and on whether the booking's rideStatus is
 * "reserved". The class keeps no mutable state, only the injected resources, clock, formatters and
 * session, so the builders do not depend on call order. Every day-relative text is measured
 * against the clock's current time.
 */
package app.ride.mapping

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import app.connect.session.ConnectSession
import app.payments.braintree.CardTypeMapper
import io.dortatia.connect.data.configuration.RideshareConfiguration
import io.dortatia.connect.data.getDisplayName
import io.dortatia.connect.data.payments.PaymentMethod
import io.dortatia.connect.data.payments.displayableLastFourDigits
import io.dortatia.connect.data.payments.isDigitalPayment
import io.dortatia.connect.data.price.Price
import io.dortatia.connect.data.price.getFormattedPrice
import io.dortatia.connect.data.regions.iconResourceId
import io.dortatia.connect.data.regions.isWheelchairAccessible
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.BookedRide.BookingRequestWrapper
import io.dortatia.connect.data.ride.BookedRide.BookingWrapper
import io.dortatia.connect.data.ride.Booking
import io.dortatia.connect.data.ride.BookingRequest
import io.dortatia.connect.data.ride.Payment
import io.dortatia.connect.data.ride.getCurrentBookingStatus
import io.dortatia.connect.data.ride.getDropoffStop
import io.dortatia.connect.data.ride.getPickupStop
import io.dortatia.connect.data.routes.Segment
import io.dortatia.connect.data.routes.Tariff.TariffTicket.Type.MEDICAL_PRESCRIPTION
import io.dortatia.connect.data.routes.Tariff.TariffTicket.Type.PUBLIC_TRANSPORT
import io.dortatia.connect.data.routes.getFirstTariffTicket
import io.dortatia.connect.data.routes.parsedColor
import io.dortatia.connect.mainScreen.features.ride.model.BookingStatus
import io.dortatia.connect.mainScreen.features.ride.model.RideBookingInformationModel
import io.dortatia.connect.mainScreen.features.ride.model.RideBookingRequestDisclaimerModel
import io.dortatia.connect.mainScreen.features.ride.model.RideCancellationModel
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModel
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModelType.DROPOFF
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModelType.MAIN
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModelType.PICKUP
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModelType.WALK
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModelType.WAYPOINT
import io.dortatia.connect.mainScreen.features.ride.model.RideHeaderModel
import io.dortatia.connect.mainScreen.features.ride.model.RideModel
import io.dortatia.connect.mainScreen.features.ride.model.RideSelectedOptionsModel
import io.dortatia.connect.mainScreen.features.ride.model.RideVehicleInformationModel
import io.dortatia.connect.mainScreen.features.routes.model.BookableAccessibilityOptionModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.DurationFormatter
import io.dortatia.connect.utils.formatCalendarTime
import io.dortatia.connect.utils.formatCalendarWithPattern
import io.dortatia.connect.utils.formatTime
import io.dortatia.connect.utils.formatWithPattern
import io.dortatia.connect.utils.styleText
import io.dortatia.connect.utils.time.CalendarChecks
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.time.Direction
import io.dortatia.connect.utils.time.RelativeTimeFormatter
import java.util.Date

/**
 * clock supplies "now" for the same-day and tomorrow checks, dateHelper judges calendars for
 * pickup times, and the session is read only for the payment workflow name.
 */
class RideModelMapper(
    private val resources: Resources,
    private val cardTypeToIconMapper: CardTypeMapper,
    private val clock: Clock,
    private val taskTimeFormatter: RelativeTimeFormatter,
    private val dateHelper: CalendarChecks,
    private val backendConfigurationInteractor: ConnectSession
) {

    /**
     * The wheelchair flag is worked out once from the ride's selected accessibility options and
     * passed down, so every walk row in the timeline uses wheelchair wording and icon when it is
     * set. The arguments are positional, so their order must match RideModel's constructor.
     */
    fun toRideModel(dataModel: BookedRide): RideModel {
        val accessibilityOptions = dataModel.bookableAccessibilityOptions
        val isWheelchairInVehicle = accessibilityOptions.isWheelchairAccessible

        return RideModel(
            dataModel.getCurrentBookingStatus(),
            buildRequestHeader(dataModel),
            buildPickupHeaderIfBooked(dataModel),
            buildDropoffHeaderIfBooked(dataModel),
            buildDisclaimers(dataModel),
            buildSegments(dataModel.rideSegments, isWheelchairInVehicle),
            buildVehicleInfo(dataModel),
            buildBookingInformation(dataModel),
            buildCancellationModel(dataModel),
            buildSelectedOptions(dataModel)
        )
    }

    private fun buildSelectedOptions(ride: BookedRide): RideSelectedOptionsModel {
        // joinToString uses its default ", " separator, so options named A and B give "A, B". With
        // no options the placeholder is filled with an empty string.
        val text = resources.getString(R.string.selected_options, ride.bookableAccessibilityOptions.joinToString { it.userFriendly.name })
        val content = ride.bookableAccessibilityOptions.map {
            BookableAccessibilityOptionModel(
                imageResourceId = it.iconResourceId,
                name = it.userFriendly.name
            )
        }

        return RideSelectedOptionsModel(text, content)
    }

    private fun buildPickupHeaderIfBooked(ride: BookedRide): RideHeaderModel? {
        return when {
            // Pickup and dropoff headers exist only for bookings that are not "reserved". Requests
            // and reserved bookings get the request header instead, so a ride never has both kinds
            // of header.
            ride is BookingWrapper && ride.rideStatus != "reserved" -> buildPickupHeader(ride)
            else -> null
        }
    }

    private fun buildDropoffHeaderIfBooked(ride: BookedRide): RideHeaderModel? {
        return when {
            ride is BookingWrapper && ride.rideStatus != "reserved" -> buildDropoffHeader(ride)
            else -> null
        }
    }

    private fun buildPickupHeader(bookingViewModel: BookingWrapper): RideHeaderModel {

        val pickupRouteStop = bookingViewModel.getPickupStop()
        val segments = bookingViewModel.segments
        // first() and the stops' first() and last() throw on empty lists. A non-reserved booking
        // must therefore carry at least one segment, and that segment must have stops.
        val firstSegment = segments.first()

        // With no pickup stop or no estimated time the title falls back to an empty string.
        val pickupTime =
                if (pickupRouteStop != null &&
                        pickupRouteStop.estimatedTimeRounded != null)
                    formatPickupTime(pickupRouteStop.estimatedTimeRounded)
                else null

        // travel time is measured across the stops of the first segment
        val startSegmentTime = firstSegment.stops.first().estimatedTimeRounded.time
        // estimatedTimeRounded is read here without a null check, unlike the pickup stop's
        // estimate above.
        val endSegmentTime = firstSegment.stops.last().estimatedTimeRounded.time


        // The value is the millisecond gap between the first segment's first and last stop
        // estimates, converted by DurationFormatter.durationMinutes.
        val travelTime = DurationFormatter.durationMinutes(endSegmentTime - startSegmentTime)
        // Results below one minute read "<1" instead of "0". For example, 0 gives "<1" and 6 gives
        // "6".
        val travelTimeLabel = if (travelTime < 1) "<1" else travelTime.toString()


        val teaser = pickupTime ?: ""
        val pickupStreetInfo = pickupRouteStop?.location?.getDisplayName() ?: ""

        return RideHeaderModel(
                title = teaser,
                subtitle = SpannableStringBuilder(pickupStreetInfo),
                walkingDuration = travelTimeLabel)
    }

    /**
     * Mirrors the pickup header, but the title comes from the relative formatter with dropoff
     * strings, and walkingDuration is an empty string rather than a travel time.
     */
    private fun buildDropoffHeader(bookedRideHeader: BookingWrapper): RideHeaderModel {
        val dropoffRouteStop = bookedRideHeader.getDropoffStop()

        val dropoffTime =
                if (dropoffRouteStop != null &&
                        dropoffRouteStop.estimatedTimeRounded != null)
                    taskTimeFormatter.format(dropoffRouteStop.estimatedTimeRounded, RelativeTimeFormatter.dropoffStrings).string
                else null

        val teaser = dropoffTime ?: ""
        val information = dropoffRouteStop?.location?.getDisplayName() ?: ""

        return RideHeaderModel(
                title = teaser,
                subtitle = SpannableStringBuilder(information),
                walkingDuration = "")
    }

    /**
     * Shows the time and direction (arrival or departure) that the rider requested. A reserved
     * booking takes them from its embedded booking request, and yields no header if that request
     * is null.
     */
    private fun buildRequestHeader(ride: BookedRide): RideHeaderModel? {
        return when {
            ride is BookingRequestWrapper -> buildTimeHeader(
                    ride.bookingRequest.at,
                    ride.bookingRequest.by
            )
            ride is BookingWrapper && ride.rideStatus == "reserved" ->
                ride.booking.bookingRequest?.let { buildTimeHeader(it.at, it.by) }
            else -> null
        }
    }

    /**
     * getQuantityString uses durationMinutes both to pick the plural form and as the format
     * argument. Only the wording and icon change with the wheelchair flag.
     */
    private fun buildWalkSegment(segment: Segment, isWheelchairInVehicle: Boolean): RideDetailSegmentModel {
        val durationMinutes = segmentDurationMinutes(segment)
        val walkTeaser: String
        val iconResId: Int

        if (isWheelchairInVehicle) {
            walkTeaser = resources.getQuantityString(R.plurals.wheelchair_go_time, durationMinutes, durationMinutes)
            iconResId = R.drawable.icon_accessibility_wheelchair
        } else {
            walkTeaser = resources.getQuantityString(R.plurals.walking_time, durationMinutes, durationMinutes)
            iconResId = R.drawable.icon_walk_darker
        }

        return RideDetailSegmentModel(
                type = WALK,
                subtitle = walkTeaser,
                segmentIconResId = iconResId
        )
    }

    /**
     * Uses scheduled times, whereas the pickup header's travel time uses estimated times. The
     * segment must have at least one stop, or first() throws.
     */
    private fun segmentDurationMinutes(segment: Segment): Int {
        val start = segment.stops.first().scheduledTimeRounded
        val end = segment.stops.last().scheduledTimeRounded
        return DurationFormatter.durationMinutes(end.time - start.time)
    }

    /**
     * The pickup row describes the last stop of the first segment, which is where the walk ends
     * and the vehicle is boarded.
     */
    private fun buildPickupSegment(segment: Segment): RideDetailSegmentModel {
        return RideDetailSegmentModel(
                type = PICKUP,
                subtitle = segment.endLocationName(),
                estimatedTime = segment.endTime(),
                title = resources.getString(R.string.pickup),
                segmentIconResId = R.drawable.icon_ride_pickup
        )
    }

    /**
     * The start row describes the first stop of the first segment. It reuses the first-stop
     * helpers that are also used for dropoff.
     */
    private fun buildStartSegment(segment: Segment): RideDetailSegmentModel {
        return RideDetailSegmentModel(
                type = WAYPOINT,
                subtitle = segment.dropoffLocationName(),
                estimatedTime = segment.dropoffTime(),
                title = resources.getString(R.string.start),
                segmentIconResId = R.drawable.icon_ride_origin
        )
    }

    /**
     * The end row describes the last stop of the final walk. latestTime stays empty unless a later
     * deadline than the estimate exists.
     */
    private fun buildEndSegment(segment: Segment): RideDetailSegmentModel {
        return RideDetailSegmentModel(
                type = WAYPOINT,
                subtitle = segment.endLocationName(),
                estimatedTime = segment.endTime(),
                latestTime = segment.endLatestTime() ?: "",
                title = resources.getString(R.string.end),
                segmentIconResId = R.drawable.icon_ride_destination
        )
    }

    /**
     * The dropoff row describes the first stop of the third segment, where the vehicle leg ends.
     */
    private fun buildDropoffSegment(segment: Segment): RideDetailSegmentModel {
        return RideDetailSegmentModel(
                type = DROPOFF,
                subtitle = segment.dropoffLocationName(),
                estimatedTime = segment.dropoffTime(),
                title = resources.getString(R.string.dropoff),
                latestTime = segment.dropoffLatestTime() ?: "",
                segmentIconResId = R.drawable.icon_circle_black
        )
    }

    /**
     * The first three arguments are positional (type, title, subtitle). The row carries the
     * segment's name, its ride-time text and its parsed color, but no location or time.
     */
    private fun buildMainSegment(segment: Segment): RideDetailSegmentModel {
        val durationMinutes = segmentDurationMinutes(segment)
        val mainTeaser = resources.getQuantityString(R.plurals.ride_time, durationMinutes, durationMinutes)

        return RideDetailSegmentModel(
                MAIN,
                segment.name.orEmpty(),
                mainTeaser,
                color = segment.parsedColor()
        )
    }

    /**
     * Segments are read by position: index 0 is the walk to pickup, index 1 the vehicle ride, and
     * index 2 the walk after dropoff. Any later segments are ignored. Example: walks of 5 and 0
     * minutes produce Start, Walk, Pickup, Main and Dropoff, with no final Walk or End. The list
     * holds at most seven rows.
     */
    fun buildSegments(
            listOfSegments: List<Segment>,
            isWheelchairInVehicle: Boolean
    ): List<RideDetailSegmentModel> {

        val segments = mutableListOf<RideDetailSegmentModel>()

        listOfSegments.forEachIndexed { index, segment ->
            // first segment
            if (index == 0) {
                // A first walk shorter than one minute drops the Start and Walk rows. The Pickup
                // row is added regardless.
                if (segmentDurationMinutes(segment) >= 1) {
                    segments.add(buildStartSegment(segment))
                    segments.add(buildWalkSegment(segment, isWheelchairInVehicle))
                }

                segments.add(buildPickupSegment(segment))
            } else {
                // Main segment
                if (index == 1) {
                    segments.add(buildMainSegment(segment))
                } else if (index == 2) {
                    // dropoff segment
                    val durationMinutes = segmentDurationMinutes(segment)

                    // The Dropoff row is always added for the third segment. The Walk and End rows
                    // follow only when that walk lasts at least a minute.
                    segments.add(buildDropoffSegment(segment))
                    if (durationMinutes >= 1) {
                        segments.add(buildWalkSegment(segment, isWheelchairInVehicle))
                        segments.add(buildEndSegment(segment))
                    }
                }
            }
        }

        return segments
    }

    /**
     * Vehicle and driver details exist only for non-reserved bookings. Requests and reserved
     * bookings get null.
     */
    private fun buildVehicleInfo(ride: BookedRide): RideVehicleInformationModel? {
        return when {
            ride is BookingWrapper && ride.rideStatus != "reserved" ->
                buildVehicleInformation(ride.booking)
            else -> null
        }
    }

    /**
     * A missing driver or plate becomes an empty string in the visible fields.
     */
    private fun buildVehicleInformation(booking: Booking): RideVehicleInformationModel {
        val vehicle = booking.vehicle
        val licensePlate = vehicle?.licensePlate
        val vehicleDescription = "${vehicle?.manufacturer} ${vehicle?.model}"
        return RideVehicleInformationModel(
                driverName = booking.driver?.firstName ?: "",
                vehicleInformation = vehicleDescription,
                vehicleInformationContentDescription = resources.getString(R.string.vehicle_model, vehicleDescription),
                licensePlate = licensePlate ?: "",
                licensePlateContentDescription = resources.getString(R.string.license_plate, licensePlate),
                driverImageLink = booking.driver?.image
        )
    }

    /**
     * Requests get request disclaimers, reserved bookings get booking disclaimers, and every other
     * ride gets an empty list.
     */
    private fun buildDisclaimers(ride: BookedRide): List<RideBookingRequestDisclaimerModel> {
        return when {
            ride is BookingRequestWrapper -> buildRequestDisclaimers(ride)
            ride is BookingWrapper -> when {
                ride.rideStatus == "reserved" -> buildBookingDisclaimers(ride)
                else -> emptyList()
            }
            else -> emptyList()
        }
    }

    /**
     * The wording is chosen by the date's relation to the clock's now (today, tomorrow or later)
     * and by direction. Only the later case includes the full date, formatted with the pattern "E,
     * dd MMM yyyy".
     */
    private fun buildTimeHeader(date: Date, direction: Direction): RideHeaderModel {
        val relativeDate = formatWithPattern(date, "E, dd MMM yyyy")
        val time = formatTime(date)

        val title = when {
            DurationFormatter.isSameDay(clock.getTimeMillis(), date.time) ->
                when (direction) {
                    Direction.ARRIVAL -> resources.getString(R.string.arrive_at_time, time)
                    // capitalize() uppercases only the first character of the departure strings.
                    // The arrival strings are used as they are.
                    Direction.DEPARTURE -> resources.getString(R.string.today_at_time, time).capitalize()
                }

            DurationFormatter.isTomorrow(clock.getTimeMillis(), date.time) ->
                when (direction) {
                    Direction.ARRIVAL -> resources.getString(R.string.arrive_tomorrow_at_time, time)
                    Direction.DEPARTURE -> resources.getString(R.string.tomorrow_at_time, time).capitalize()
                }
            else ->
                when (direction) {
                    Direction.ARRIVAL -> resources.getString(R.string.arrive_on_date_at_time, relativeDate, time)
                    Direction.DEPARTURE -> resources.getString(R.string.on_date_at_time, relativeDate, time)
                }
        }

        // The header title is always the fixed requested-ride text. The computed day and time
        // sentence goes into the subtitle.
        val teaser = resources.getString(R.string.requested_ride)
        // Typeface.DEFAULT_BOLD.style is the BOLD style constant, the same value
        // buildConfirmationDisclaimer passes directly.
        val info = title.styleText(Typeface.DEFAULT_BOLD.style, time)
        return RideHeaderModel(
                title = teaser,
                subtitle = info,
                walkingDuration = null
        )
    }


    private fun buildRequestDisclaimers(bookedRide: BookingRequestWrapper): List<RideBookingRequestDisclaimerModel> {
        val disclaimers = mutableListOf<RideBookingRequestDisclaimerModel>()
        // This is the minute count from now until the request's processing time. At 30 or below,
        // the rider sees the give-us-a-minute notice. Above 30, they see a confirmation notice
        // naming that time. For example, 20 gives the former and 45 the latter.
        val processingTime = DurationFormatter.minutesBetween(clock.getTimeMillis(), bookedRide.bookingRequest.processingTime.time)
        val isProcessingTimeLowerThanThreshold = processingTime <= 30

        if (isProcessingTimeLowerThanThreshold)
            disclaimers += buildGiveUsAMinuteDisclaimer()
        else
            disclaimers += buildConfirmationDisclaimer(bookedRide.bookingRequest)

        // The payment notice, when there is one, is always appended after the timing notice.
        buildPaymentDisclaimer(bookedRide.bookingRequest.price, bookedRide.payment)?.let {
            disclaimers += it
        }

        return disclaimers
    }

    private fun buildPaymentDisclaimer(price: Price, payment: Payment?): RideBookingRequestDisclaimerModel? {
        // No payment notice is shown for a zero price, or when the method is not digital.
        // isDigitalPayment is called on a possibly null method, so a missing payment is decided
        // inside that extension.
        if (price.amount == 0 || !payment?.paymentMethod.isDigitalPayment()) return null

        return RideBookingRequestDisclaimerModel(
                iconResId = R.drawable.icon_common_payments,
                disclaimer = SpannableStringBuilder(resources.getString(R.string.payment_charge_disclaimer))
        )
    }

    /**
     * Reserved bookings always get the give-us-a-minute notice first, with no processing-time
     * check, followed by the optional payment notice.
     */
    private fun buildBookingDisclaimers(booking: BookingWrapper): List<RideBookingRequestDisclaimerModel> {
        val disclaimers = mutableListOf<RideBookingRequestDisclaimerModel>()
        disclaimers += buildGiveUsAMinuteDisclaimer()

        buildPaymentDisclaimer(booking.booking.price, booking.payment)?.let {
            disclaimers += it
        }

        return disclaimers
    }

    private fun buildGiveUsAMinuteDisclaimer(): RideBookingRequestDisclaimerModel {
        return RideBookingRequestDisclaimerModel(
                iconResId = R.drawable.icon_clock,
                disclaimer = SpannableStringBuilder(resources.getString(R.string.give_us_a_minute))
        )
    }

    /**
     * Uses the same today, tomorrow or other-date split as the request header. The other-date case
     * uses the shorter pattern "E, MMM d", and the time parameter is rendered bold within the
     * confirmation sentence.
     */
    private fun buildConfirmationDisclaimer(request: BookingRequest): RideBookingRequestDisclaimerModel {
        val time = formatTime(request.processingTime)
        val timeParam = when {
            DurationFormatter.isSameDay(clock.getTimeMillis(), request.processingTime.time) -> resources.getString(R.string.today_at_time, time)
            DurationFormatter.isTomorrow(clock.getTimeMillis(), request.processingTime.time) -> resources.getString(R.string.tomorrow_at_time, time)
            else -> {
                resources.getString(R.string.on_date_at_time, formatWithPattern(request.processingTime, "E, MMM d"), time)
            }
        }

        return RideBookingRequestDisclaimerModel(
                iconResId = R.drawable.icon_common_warning,
                disclaimer = resources.getString(
                        R.string.ride_confirmation_text,
                        timeParam
                ).styleText(Typeface.BOLD, timeParam)
        )
    }

    private fun buildBookingInformation(bookedRide: BookedRide): RideBookingInformationModel {
        val paymentInfo = buildPaymentMethodInfo(bookedRide.ridePayment?.paymentMethod)

        // The passenger count is converted to Int both to choose the plural and to fill it. No
        // count gives an empty string.
        val passengers = bookedRide.ridePassengerCount?.let {
            resources.getQuantityString(R.plurals.numberOfPassengers, it.toInt(), it.toInt())
        } ?: ""

        val price = formatPrice(bookedRide) ?: ""
        // Payment details are visible only when a payment exists and the price is above zero. A
        // missing price counts as zero, so it hides them.
        val displayTicket = bookedRide.ridePayment != null && (bookedRide.ridePrice?.amount ?: 0) > 0
        val ticketName = getTicketDeepLinkName(bookedRide)
        val ticketText = buildTicketButtonText(bookedRide)

        return RideBookingInformationModel(
                priceText = price,
                numberOfPassengers = passengers,
                paymentMethodText = paymentInfo.first,
                paymentMethodIconContentDescription = paymentInfo.second,
                paymentMethodImageResourceId = paymentInfo.third,
                isPaymentMethodInformationVisible = displayTicket,
                tariffTicketDeepLinkName = ticketName,
                tariffTicketDeepLinkString = ticketText
        )
    }

    private fun buildCancellationModel(ride: BookedRide): RideCancellationModel? {
        // The disclaimer depends on the backend's payment workflow. With no workflow name the
        // disclaimer text is null, but a cancellation model can still be built.
        val disclaimerText = when (backendConfigurationInteractor.getPaymentWorkflowName()) {
            RideshareConfiguration.PaymentWorkflowName.SETTLE_ON_PICKUP ->
                resources.getString(R.string.ride_cancellation_disclaimer)
            RideshareConfiguration.PaymentWorkflowName.SETTLE_BEFORE_BOOKING_CONFIRMATION ->
                resources.getString(R.string.ride_cancellation_disclaimer_no_refund)
            null -> null
        }

        return when {
            // Bookings waiting for pickup can be cancelled. Bookings on the way to dropoff get no
            // cancellation model. Every other booking status gets a model with cancellation
            // disabled.
            ride is BookingWrapper -> when (ride.getCurrentBookingStatus()) {
                BookingStatus.WAITING_FOR_PICKUP ->
                    RideCancellationModel(true, disclaimerText)
                BookingStatus.GOING_TO_DROPOFF -> null
                else -> RideCancellationModel(false, disclaimerText)
            }
            // Pending requests can always be cancelled.
            ride is BookingRequestWrapper ->
                RideCancellationModel(true, disclaimerText)
            else -> null
        }
    }

    /**
     * The chain yields a name only when the price amount is exactly 0, the first tariff ticket is
     * public transport or medical prescription, and a purchase option has a non-null deepLinkName.
     * The first such name wins, and a null at any step gives null.
     */
    private fun getTicketDeepLinkName(ride: BookedRide) =
            ride.ridePrice?.amount
                    ?.takeIf { it == 0 }
                    ?.let { ride.rideTariffs?.getFirstTariffTicket() }
                    ?.takeIf {
                        it.type == PUBLIC_TRANSPORT || it.type == MEDICAL_PRESCRIPTION
                    }?.purchaseOptions
                    ?.mapNotNull { it.properties.deepLinkName }
                    ?.firstOrNull()

    /**
     * Only public transport tickets get the get-your-ticket label. Medical prescriptions, other
     * types and rides without tariffs get the more-info label.
     */
    private fun buildTicketButtonText(ride: BookedRide): String {
        val firstTariffTicket = ride.rideTariffs?.getFirstTariffTicket()

        return when {
            firstTariffTicket?.type == PUBLIC_TRANSPORT -> {
                resources.getString(R.string.get_your_ticket)
            }
            else -> resources.getString(R.string.more_info)
        }
    }

    /**
     * A zero price with a public transport or medical prescription ticket shows the ticket's name.
     * If that name is null, the elvis falls back to the formatted price. Any other amount,
     * including a missing one, goes straight to getFormattedPrice.
     */
    private fun formatPrice(ride: BookedRide): String? =
            when (ride.ridePrice?.amount) {
                0 -> {
                    val firstTariffTicket = ride.rideTariffs?.getFirstTariffTicket()
                    (
                            when (firstTariffTicket?.type) {
                                PUBLIC_TRANSPORT,
                                MEDICAL_PRESCRIPTION -> {

                                    firstTariffTicket.name
                                }
                                else -> {

                                    ride.ridePrice.getFormattedPrice()
                                }
                            }
                            // if it has ride price, we want to display that value
                            ) ?: ride.ridePrice.getFormattedPrice()
                }
                else -> ride.ridePrice.getFormattedPrice()
            }

    /**
     * The Triple holds the visible text, the icon's content description and the icon resource, in
     * that order. A null method or an unknown type string yields three nulls.
     */
    private fun buildPaymentMethodInfo(method: PaymentMethod?): Triple<String?, String?, Int?> {
        return when {
            method != null -> when (method.type) {
                "paypal" -> {
                    val cardName = resources.getString(R.string.paypal)
                    val paymentIcon = R.drawable.icon_paypal
                    val cardText = method.properties?.email ?: ""
                    Triple(cardText, cardName, paymentIcon)
                }
                "credit_card" -> {
                    // The content description fills the card_ends_in string with the card type.
                    // The visible text is the displayable last four digits, and the icon comes
                    // from the card type mapper.
                    val cardName = resources.getString(R.string.card_ends_in, method.properties?.cardType)
                    val cardIcon = cardTypeToIconMapper.toCardTypeId(method.properties?.cardType)
                    val cardText = method.properties.displayableLastFourDigits()
                    Triple(cardText, cardName, cardIcon)
                }
                "cash" -> {
                    // Cash and card-in-vehicle payments show only a fixed label and icon, with no
                    // content description.
                    val cashText = resources.getString(R.string.cash_payment)
                    val paymentIcon = R.drawable.icon_cash
                    Triple(cashText, null, paymentIcon)
                }
                "card_in_vehicle" -> {
                    val cardInVehicleText = resources.getString(R.string.card_in_vehicle_payment)
                    val icon = R.drawable.icon_card_in_vehicle
                    Triple(cardInVehicleText, null, icon)
                }
                else -> Triple(null, null, null)
            }
            else -> Triple(null, null, null)
        }
    }

    /**
     * Public helper that gives the same dropoff wording that buildDropoffHeader builds inline.
     */
    fun formatDropoffTime(dropoffDate: Date) =
            taskTimeFormatter.format(dropoffDate, RelativeTimeFormatter.dropoffStrings).string

    /**
     * These helpers read a segment's first stop. For the walk after dropoff, that stop is where
     * the vehicle leaves the rider.
     */
    private fun Segment.dropoffTime() =
            formatTime(this.stops.first().estimatedTimeRounded)
    /**
     * A latest-time line appears only when the latest time is strictly later than the estimate. An
     * equal or missing latest time gives null, which callers turn into an empty string.
     */
    private fun Segment.dropoffLatestTime(): String? {
        val latestRide = this.stops.first().latestTimeRounded

        return latestRide?.let {
            if (latestRide > this.stops.first().estimatedTimeRounded)
                resources.getString(R.string.latest_time, formatTime(it))
            else null
        }
    }

    /**
     * The location helpers fall back to an empty string when a stop has no location.
     * endLocationName and endTime read the segment's last stop.
     */
    private fun Segment.dropoffLocationName() = this.stops.first().location?.getDisplayName() ?: ""
    private fun Segment.endLocationName() = this.stops.last().location?.getDisplayName() ?: ""
    private fun Segment.endTime() = formatTime(this.stops.last().estimatedTimeRounded)
    /**
     * Same rule as dropoffLatestTime, applied to the segment's last stop.
     */
    private fun Segment.endLatestTime(): String? {
        val latestRide = this.stops.last().latestTimeRounded

        return latestRide?.let {
            if (latestRide > this.stops.last().estimatedTimeRounded)
                resources.getString(R.string.latest_time, formatTime(it))
            else null
        }
    }

    /**
     * The clock's calendar is set to the pickup date so dateHelper can judge it. Today uses the
     * relative formatter with pickup strings. Tomorrow gives an around-time sentence. Later dates
     * add the weekday and date using the pattern "EEEE, dd MMMM".
     */
    fun formatPickupTime(pickupDate: Date): String {
        val requestedRideCalendar = clock.getCalendar().apply { time = pickupDate }

        return when {
            dateHelper.isToday(requestedRideCalendar) ->
                taskTimeFormatter.format(pickupDate, RelativeTimeFormatter.pickupStrings).string

            dateHelper.isTomorrow(requestedRideCalendar) -> resources.getString(
                    R.string.ride_for_tomorrow_around_time,
                    requestedRideCalendar.formatCalendarTime()
            )
            else -> resources.getString(
                    R.string.ride_for_date_around_time,
                    requestedRideCalendar.formatCalendarWithPattern("EEEE, dd MMMM"),
                    requestedRideCalendar.formatCalendarTime()
            )
        }
    }
}
