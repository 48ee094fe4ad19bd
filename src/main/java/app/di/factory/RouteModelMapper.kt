/*
 * Turns route search results into list-item view models for the routes screen. Each route becomes
 * either a normal model or an error model. A normal model carries times, price, segment bars,
 * checkout details and shared-vehicle details. An error model takes its type and buttons from the
 * code of the route's first error. mapDataModelToViewModel is the entry point: it first decides
 * whether the results mix route types, then passes each route to buildNormalResultsModel or
 * buildErrorRouteModel, which call the private helpers below. Text comes from Resources, the
 * current time from the injected Clock, login state from the account persister and the payment
 * method from the payment source, so the same results can map differently depending on when, and
 * for whom, they are mapped.
 */
package app.di.factory

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import app.analytics.events.AnalyticsSender
import app.auth.session.UserAccountPersisterHelper
import app.booking.places.RouteSearchRepository
import app.config.AppConfig
import app.connect.session.ConnectSession
import app.payments.braintree.CardTypeMapper
import app.payments.data.PaymentDataSource
import io.dortatia.connect.data.links.Link
import io.dortatia.connect.data.payments.PaymentMethod
import io.dortatia.connect.data.payments.displayableLastFourDigits
import io.dortatia.connect.data.payments.hasIcon
import io.dortatia.connect.data.price.getFormattedPrice
import io.dortatia.connect.data.regions.iconResourceId
import io.dortatia.connect.data.routes.BaseRouteResultsMapper
import io.dortatia.connect.data.routes.Route
import io.dortatia.connect.data.routes.RouteProperties
import io.dortatia.connect.data.routes.RouteResults
import io.dortatia.connect.data.routes.Segment
import io.dortatia.connect.data.routes.calculateDisruption
import io.dortatia.connect.data.routes.containsTicketedTariff
import io.dortatia.connect.data.routes.firstTariffTicket
import io.dortatia.connect.data.routes.firstTransportationSegment
import io.dortatia.connect.data.routes.price
import io.dortatia.connect.data.routes.getTicketRequiredButtonDisclaimerText
import io.dortatia.connect.data.routes.isDisplayableInOverview
import io.dortatia.connect.data.routes.isIntermodal
import io.dortatia.connect.data.routes.isNEMTPaymentOnly
import io.dortatia.connect.data.routes.isPtTicketPaymentOnly
import io.dortatia.connect.data.routes.isRideshare
import io.dortatia.connect.data.routes.isSharedVehicle
import io.dortatia.connect.data.routes.isTransportationSegment
import io.dortatia.connect.data.routes.isWheelchairRoute
import io.dortatia.connect.data.routes.parsedColor
import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode
import io.dortatia.connect.mainScreen.features.routes.model.BookableAccessibilityOptionModel
import io.dortatia.connect.mainScreen.features.routes.model.DeepLinkModel
import io.dortatia.connect.mainScreen.features.routes.model.ErrorRouteModel
import io.dortatia.connect.mainScreen.features.routes.model.LineViewType
import io.dortatia.connect.mainScreen.features.routes.model.NormalRouteModel
import io.dortatia.connect.mainScreen.features.routes.model.PhoneNumberModel
import io.dortatia.connect.mainScreen.features.routes.model.RouteModel
import io.dortatia.connect.mainScreen.features.routes.model.RouteType
import io.dortatia.connect.mainScreen.features.routes.model.SegmentHorizontalModel
import io.dortatia.connect.mainScreen.features.routes.model.SegmentHorizontalModelType
import io.dortatia.connect.mainScreen.features.routes.model.SharedVehicleDropOffDetailsModel
import io.dortatia.connect.mainScreen.features.routes.model.SharedVehicleModel
import io.dortatia.connect.mainScreen.features.routes.model.SharedVehiclePickUpDetailsModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.DurationFormatter
import io.dortatia.connect.utils.addMinutes
import io.dortatia.connect.utils.colorText
import io.dortatia.connect.utils.formatCount
import io.dortatia.connect.utils.formatRelativeDate
import io.dortatia.connect.utils.formatTime
import io.dortatia.connect.utils.formatWithPattern
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.isNow
import io.dortatia.connect.utils.isToday
import io.dortatia.connect.utils.styleText
import io.dortatia.connect.utils.time.Clock
import java.text.MessageFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Holds no per-call state beyond its injected collaborators, so every call to
 * mapDataModelToViewModel rebuilds all models from the routes plus the current clock, login and
 * payment state.
 */
internal class RouteModelMapper(
    private val resources: Resources,
    private val analyticsSender: AnalyticsSender,
    private val userAccountPersister: UserAccountPersisterHelper,
    private val cardTypeToIconMapper: CardTypeMapper,
    private val segmentsVerticalModelMapper: SegmentVerticalMapper,
    private val mainScreenInteractor: RouteSearchRepository,
    private val paymentsInteractor: PaymentDataSource,
    private val backendConfigurationInteractor: ConnectSession,
    private val appConfiguration: AppConfig,
    private val intentHelper: IntentHelper,
    private val clock: Clock,
    private val application: Application
) : BaseRouteResultsMapper<List<RouteModel>> {

    /**
     * Five minutes is 300000 ms. formatWaitTime shows "<5" instead of a number when the earliest
     * time is this close or closer.
     */
    private val fiveMinutesInMillis = TimeUnit.MINUTES.toMillis(5)


    companion object {
        // In minutes. buildBookButtonText switches to request wording once
        // DurationFormatter.differenceInMinutes between now and the processing time exceeds this
        // value.
        private const val PRE_BOOKING_INTERVAL = 30
        // In minutes. buildPickUpText shows a countdown for same-day pick-ups no later than now
        // plus this value, and a clock time for later ones.
        private const val RIDESHARE_ETA_THRESHOLD = 20
    }

    /**
     * Public transport segment names get the rounded background. Every other type, walking
     * included, gets the squared one.
     */
    private fun getBackgroundForType(type: String): Int {
        return if (type == "public_transport") R.drawable.background_rounded_black else R.drawable.background_squared_black
    }

    private fun getDropOffDetails(route: Route): SharedVehicleDropOffDetailsModel? {
        // drop-off details when the last stop is a parking station with a known free space count
        val dropOffParkCounter = getDrivingSegment(route)
            ?.stops
            ?.lastOrNull()
            ?.properties
            ?.takeIf { it.parkingStation }
            ?.availableParkingSpaceCount
        // The count can only be non-null if getDrivingSegment found a segment, so the repeated
        // lookup with !! below resolves to that same segment. toInt drops any fraction, so 4.0
        // becomes "4".
        dropOffParkCounter?.let {
            return SharedVehicleDropOffDetailsModel(
                it.toInt().toString(),
                getDrivingSegment(route)!!.parsedColor()
            )
        }
        return null
    }

    /**
     * Builds the vehicle card only for shared-vehicle routes. It reads the first vehicle option of
     * the first driving segment and that option's first vehicle. The return inside let leaves the
     * whole function. If any link in the chain is null, the let is skipped and the final return
     * null applies.
     */
    private fun getSharedVehicleModel(route: Route): SharedVehicleModel? {
        if (route.isSharedVehicle()) {
            getDrivingSegment(route)?.properties?.vehicleOptions?.firstOrNull()?.let { vehicleOption ->
                val vehicle = vehicleOption.vehicles?.firstOrNull()
                val fuelLevel = vehicle?.fuelLevel
                // Manufacturer and model are joined with a space: "A" and "B" give "A B". A
                // manufacturer alone keeps its trailing space, giving "A ". A model alone gives
                // "B".
                var provider: String? = if (vehicleOption.manufacturer != null) {
                    "${vehicleOption.manufacturer} "
                } else {
                    null
                }
                if (vehicleOption.model != null) provider = (provider ?: "") + vehicleOption.model
                var name = vehicle?.label
                // With no manufacturer or model, the vehicle label moves into the provider slot so
                // the card's first line is filled. The name slot is then cleared so the label is
                // not shown twice.
                if (name != null && provider == null) {
                    provider = name
                    name = null
                }
                val licensePlate = vehicle?.licensePlate
                val unit: String? = when (fuelLevel?.unit) {
                    "percentage" -> resources.getString(R.string.percent)
                    "km" -> resources.getString(R.string.kilometers_unit)
                    else -> null
                }
                // The amount is truncated to a whole number and the unit is appended. An amount of
                // 82.6 with unit "percentage" gives "82" followed by the percent string. An
                // unrecognised unit leaves just "82".
                val fuelLevelAmount =
                    if (fuelLevel != null && fuelLevel.amount != null) "${fuelLevel.amount!!.toInt()}${unit ?: ""}" else null
                val fuelTypeIcon: Int? = when (vehicleOption.engineType) {
                    "electric" -> R.drawable.icon_battery
                    "ice" -> R.drawable.fuel
                    else -> null
                }
                // A model is built only when at least one of the five displayable values exists.
                // If all five are null, no card is shown.
                return if (provider != null || name != null || licensePlate != null || fuelTypeIcon != null || fuelLevelAmount != null) {
                    SharedVehicleModel(provider, name, licensePlate, fuelTypeIcon, fuelLevelAmount)
                } else null
            }
        }
        return null
    }

    private fun getPickUpDetails(route: Route): SharedVehiclePickUpDetailsModel? {
        // pick-up details when the first stop is a parking station with a known vehicle count
        val pickUpVehicleCounter = getDrivingSegment(route)
            ?.stops?.firstOrNull()
            ?.properties
            ?.takeIf { it.parkingStation }
            ?.availableVehicleCount
        pickUpVehicleCounter?.let {
            val vehicleCount = it.toInt()
            // Only the car, bike and scooter subtypes produce a vehicle phrase. Any other subtype
            // yields no pick-up details, even when a vehicle count exists.
            val vehicleType: String? = when (getDrivingSegment(route)?.subtype) {
                "car" -> MessageFormat.format(resources.getString(R.string.numberOfCars), vehicleCount)
                "bike" -> MessageFormat.format(resources.getString(R.string.numberOfBikes), vehicleCount)
                "scooter" -> MessageFormat.format(resources.getString(R.string.numberOfScooters), vehicleCount)
                else -> null
            }
            if (vehicleType != null) {
                // Formatting happens in two stages. MessageFormat fills the count into the title
                // resource, then String.format fills the vehicle phrase into that result. The
                // resource therefore needs placeholders for both stages.
                val pattern =
                    MessageFormat.format(resources.getString(R.string.shared_vehicle_pickup_station_title), vehicleCount)
                val messageText = String.format(pattern, vehicleType)
                return SharedVehiclePickUpDetailsModel(
                    vehicleCount.toString(),
                    messageText,
                    getDrivingSegment(route)!!.parsedColor()
                )
            }
        }
        return null
    }

    /**
     * Returns the minutes from the request to the earliest time, or a range up to the latest time.
     * With a request at 10:00, an earliest time of 10:12 and a latest time of 10:15, the result is
     * "12 - 15". An earliest time of 10:04 gives "<5". If earliest and latest are both 10:12, the
     * result is "12". toMinutes truncates, so 12 min 50 s counts as 12.
     */
    private fun formatWaitTime(requestTime: Long, earliestRaw: Long, latestRaw: Long): String {
        val difference = earliestRaw - requestTime
        if (difference <= fiveMinutesInMillis) {
            return "<5"
        }
        val timeEarliest = TimeUnit.MILLISECONDS.toMinutes(difference)
        val timeLatest = TimeUnit.MILLISECONDS.toMinutes(latestRaw - requestTime)
        return if (timeEarliest == timeLatest) timeEarliest.toString() else "$timeEarliest - $timeLatest"
    }

    private fun getDisruptionText(route: Route): String {
        // Disruption is read only from the first stop of the first transportation segment. A route
        // with no such segment counts as 0. The segment's stop list must not be empty, since
        // first() throws on an empty list.
        val transportationSegment = route.firstTransportationSegment
        val disruption = transportationSegment
            ?.stops
            ?.first()
            ?.calculateDisruption() ?: 0
        return formatDisruption(disruption) ?: ""
    }

    /**
     * Returns signed text: 3 gives "+3", -2 gives "-2", and 0 gives null, which getDisruptionText
     * turns into an empty string.
     */
    private fun formatDisruption(disruption: Int): String? {
        return when {
            disruption > 0 -> "+$disruption"
            disruption < 0 -> disruption.toString()
            else -> null
        }
    }

    private fun hasBookableAccessibilityOptions(properties: RouteProperties?): Boolean {
        // Null properties, a null list and an empty list all give false.
        return !properties?.bookableAccessibilityOptions.isNullOrEmpty()
    }

    /**
     * Logged-out users see only the log-in prompt. For logged-in users, the when branches are
     * checked in order. An intermodal route never reaches the price checks. A route whose
     * processing time is far enough ahead gets request wording even when it is free.
     */
    private fun buildBookButtonText(route: Route): SpannableStringBuilder {
        if (userAccountPersister.isAuthenticated()) {

            val text = when {
                route.isIntermodal() -> resources.getString(R.string.select_intermodal_journey)
                route.properties?.processingTime?.let {
                    DurationFormatter.differenceInMinutes(clock.getTimeMillis(), it.time) > PRE_BOOKING_INTERVAL
                } == true -> {
                    resources.getString(R.string.request_this_ride)
                }
                // At price 0, a ticketed tariff shows "book now", and other routes show "book for
                // free". A null price skips this branch and falls through to book-and-pay with the
                // formatted price.
                route.price?.amount == 0 -> {
                    if (route.containsTicketedTariff()) resources.getString(R.string.book_now) else resources.getString(R.string.book_for_free)
                }
                else -> resources.getString(R.string.book_and_pay, route.price.getFormattedPrice())
            }

            val disclaimerText = if (route.isIntermodal()) {
                ""
            } else {
                route.getTicketRequiredButtonDisclaimerText(resources)
            }
            val textColor = ContextCompat.getColor(application, R.color.semi_transparent_white)
            // The disclaimer is appended to the main text, and only that appended part is coloured
            // semi-transparent white. For intermodal routes the disclaimer is empty, so nothing is
            // coloured.
            return text.plus(disclaimerText).colorText(textColor, disclaimerText)

        } else {
            return SpannableStringBuilder(resources.getString(R.string.log_in_to_book))
        }
    }


    /**
     * Ticket-only and NEMT-only routes show a ticket or certificate icon with the first tariff
     * ticket's name, and ignore the active payment method. All other routes show the active
     * method's icon and label. The image is visible when the active method has an icon or when
     * either ticket-only case applies.
     */
    private fun buildCheckoutComponent(route: Route): NormalRouteModel.CheckoutComponentModel {
        val paymentMethodIcon: Int
        val paymentMethodLabel: String
        val paymentMethod = paymentsInteractor.getActivePaymentMethod()
        if (route.isPtTicketPaymentOnly()) {
            paymentMethodIcon = R.drawable.icon_ticket_payment
            paymentMethodLabel = route.firstTariffTicket?.name.orEmpty()
        } else if (route.isNEMTPaymentOnly()) {
            paymentMethodIcon = R.drawable.icon_certificate_payment
            paymentMethodLabel = route.firstTariffTicket?.name.orEmpty()
        } else {
            paymentMethodIcon = getPaymentIcon(paymentMethod)
            paymentMethodLabel = getPaymentLabel(paymentMethod)
        }

        val bookableAccessibilityOptions = route.properties?.bookableAccessibilityOptions

        // The content description lists the option names joined with Kotlin's default ", "
        // separator. Missing options produce an empty model list.
        val selectedOptions = resources.getString(
            R.string.selected_options,
            bookableAccessibilityOptions?.joinToString { it.userFriendly.name }
        )
        val accessibilityOptionsModels = bookableAccessibilityOptions?.map {
            BookableAccessibilityOptionModel(it.iconResourceId, it.userFriendly.name)
        } ?: emptyList()

        return NormalRouteModel.CheckoutComponentModel(
            bookButtonText = buildBookButtonText(route),
            isPaymentTypeVisible = route.isBookable(),
            isPaymentTypeImageVisible = paymentMethod.hasIcon() || route.isPtTicketPaymentOnly() || route.isNEMTPaymentOnly(),
            paymentTypeImageResourceId = paymentMethodIcon,
            paymentType = paymentMethodLabel,
            bookableAccessibilityOptionsContentDescription = selectedOptions,
            bookableAccessibilityOptionModels = accessibilityOptionsModels
        )
    }

    /**
     * True when the routes contain at least two distinct type values. An empty list or a
     * single-type list gives false. The result controls the comparison bar on every model.
     */
    private fun List<Route>.hasMultipleRouteTypes() = map { it.type }.toSet().size > 1

    /**
     * Builds one deep-link model per link, in input order. Each gets an intent from IntentHelper
     * and launch text that names the app.
     */
    private fun buildDeepLinks(links: List<Link>): List<DeepLinkModel> {
        return links.map {
            val intent = intentHelper.createLinkIntent(it)
            val text = resources.getString(R.string.launch_app, it.appName)
            DeepLinkModel(text, intent, it.appName)
        }
    }

    /**
     * Returns the first segment of type "driving". All the shared-vehicle helpers read their data
     * from it.
     */
    private fun getDrivingSegment(route: Route) = route.segments.firstOrNull { it.type == "driving" }

    /**
     * A rideshare route whose final stop has a latest rounded time shows a wait range from
     * formatWaitTime. All other routes show whole minutes between the two times via formatCount.
     * The last segment must have at least one stop.
     */
    private fun formatDuration(route: Route, requestTime: Long, arrivalTime: Long): String {
        if (route.isRideshare()) {
            val syncedEta = route.segments.last().stops.last().latestTimeRounded?.time
            if (syncedEta != null) {
                return formatWaitTime(requestTime, arrivalTime, syncedEta)
            }
        }
        return formatCount(DurationFormatter.minutesOf(arrivalTime - requestTime))
    }

    private fun formatPassengerCount(passengerCount: Int) = resources.getQuantityString(R.plurals.numberOfPassengers, passengerCount, passengerCount)

    /**
     * Chooses the subtitle by route kind. Rideshare routes use the pick-up text from
     * buildPickUpText. Shared-vehicle routes show the first segment's walking duration in bold
     * after the "walk away" text. All other routes show the relative date in bold, after a prefix
     * chosen by whether the first scheduled time is now, today or a later day.
     */
    private fun buildDepartureLabel(route: Route): SpannableStringBuilder {
        val calendar = Calendar.getInstance().apply { time = route.segments.getFirstScheduledTime() }
        val text = when {
            route.isRideshare() -> ""
            route.isSharedVehicle() -> resources.getString(R.string.walk_away)
            isNow(calendar) -> resources.getString(R.string.departure)
            isToday(calendar) -> resources.getString(R.string.departure_at)
            else -> resources.getString(R.string.departure_on)
        }
        val date = calendar.formatRelativeDate(resources)
        return when {
            route.isRideshare() -> {
                buildPickUpText(route)
            }
            route.isSharedVehicle() -> {
                val subSegments = route.segments.first().stops
                // The duration spans the estimated times of the first segment's first and last
                // stops. For example, 10:00 to 10:07 is formatted as seven minutes.
                val duration = DurationFormatter.formatElapsed(
                    resources,
                    subSegments.last().estimatedTimeRounded.time - subSegments.first().estimatedTimeRounded.time
                )
                text.styleText(Typeface.BOLD, duration)
            }
            else -> text.styleText(Typeface.BOLD, date)
        }
    }

    /**
     * Exactly one passenger uses its own content-description string. Every other count, including
     * 0, goes through the plural resource.
     */
    private fun formatPassengerDescription(passengerCount: Int): String {
        return if (passengerCount == 1) {
            resources.getString(R.string.one_passenger_content_description)
        } else {
            formatPassengerCount(passengerCount)
        }
    }

    /**
     * Sums the passengers across the selected tariffs, so tariffs with 2 and 1 give 3. Null
     * properties or null tariffs give 1, but an empty tariff list sums to 0.
     */
    private fun countPassengers(route: Route) = route.properties?.selectedTariffs?.sumOf { it.passengerCount } ?: 1

    /**
     * Returns the name of the first operator of the first transportation segment, or an empty
     * string.
     */
    private fun getOperatorName(route: Route) = route.firstTransportationSegment?.operators?.firstOrNull()?.name.orEmpty()

    /**
     * A credit card's icon is resolved from its card type through CardTypeMapper. An unrecognised
     * type or a missing method gives -1. Whether the image is shown is decided separately, through
     * hasIcon, in buildCheckoutComponent.
     */
    private fun getPaymentIcon(paymentMethod: PaymentMethod?): Int {
        return when (paymentMethod?.type) {
            "paypal" -> R.drawable.icon_paypal
            "credit_card" -> cardTypeToIconMapper.toCardTypeId(paymentMethod?.properties?.cardType)
            else -> -1
        }
    }

    /**
     * The label is the PayPal email, the card's last four digits, or a fixed string for cash and
     * for card-in-vehicle. It is empty for any other type or when there is no active method.
     */
    private fun getPaymentLabel(paymentMethod: PaymentMethod?): String {
        return when (paymentMethod?.type) {
            "paypal" -> paymentMethod?.properties?.email.orEmpty()
            "credit_card" -> paymentMethod?.properties.displayableLastFourDigits()
            "cash" -> resources.getString(R.string.cash)
            "card_in_vehicle" -> resources.getString(R.string.card_in_vehicle_short)
            else -> ""
        }
    }

    /**
     * A route is bookable when its price is non-zero or null, or it has a ticketed tariff, and the
     * user is logged in, and the route is not intermodal. A price of 0 without a ticketed tariff
     * gives false. A price of 0 with a ticketed tariff and a logged-in user gives true.
     */
    private fun Route.isBookable(): Boolean {
        val price = this.price
        val isNoCostBooking = price?.amount != 0 || containsTicketedTariff()
        return isNoCostBooking && userAccountPersister.isAuthenticated() && !isIntermodal()
    }

    /**
     * Only operators that have a phone number are included, in operator order. Each gets an
     * ACTION_VIEW intent on a tel: URI carrying the number.
     */
    private fun buildPhoneNumbers(route: Route): List<PhoneNumberModel> {
        return buildList {
            route.firstTransportationSegment?.operators?.forEach {
                it.phone?.let { phoneNumber ->
                    val intent = intentHelper.createIntent(Intent.ACTION_VIEW, "tel:$phoneNumber")
                    add(PhoneNumberModel(it.name, intent))
                }
            }
        }
    }

    /**
     * Ticket-only and NEMT-only routes show the ticket name instead of a price. If there is no
     * ticket, the text is empty, which hides the fare information in buildNormalResultsModel.
     */
    private fun Route.getPriceText(): String = when {
        isPtTicketPaymentOnly() || isNEMTPaymentOnly() -> firstTariffTicket?.name.orEmpty()
        else -> price.getFormattedPrice()
    }

    /**
     * The branches are checked in order, so the same-day case takes precedence. With now at 10:00,
     * a same-day pick-up at 10:15 is within the 20-minute threshold and shows the elapsed text for
     * 15 minutes. A pick-up at 10:30 shows its clock time. Later days show the tomorrow
     * placeholder, a weekday abbreviation within the week, and otherwise the weekday, month and
     * day, each followed by the time.
     */
    private fun buildPickUpText(route: Route): SpannableStringBuilder {
        val currentTimeMillis = clock.getTimeMillis()
        val scheduledDate = route.segments.getFirstScheduledTime()

        return when {
            DurationFormatter.isSameDay(currentTimeMillis, scheduledDate.time) -> {
                if (scheduledDate <= clock.getCalendar().addMinutes(RIDESHARE_ETA_THRESHOLD)) {
                    val minutesLeft =
                        DurationFormatter.formatElapsed(resources, scheduledDate.time - currentTimeMillis)
                    resources.getString(R.string.pick_up_today_in_min).styleText(Typeface.BOLD, minutesLeft)
                } else {
                    resources.getString(R.string.pick_up_today_at_exactly).styleText(Typeface.BOLD, scheduledDate.formatTime())
                }
            }
            DurationFormatter.isTomorrow(currentTimeMillis, scheduledDate.time) -> {
                resources.getString(R.string.pick_up_on_date_at_time).styleText(Typeface.BOLD,
                    resources.getString(
                        R.string.tomorrow_date_placeholder
                    ),
                        scheduledDate.formatTime())
            }
            DurationFormatter.isWithinWeek(currentTimeMillis, scheduledDate.time) -> {
                resources.getString(R.string.pick_up_on_date_at_time).styleText(Typeface.BOLD,
                        scheduledDate.formatWithPattern("E"),
                        scheduledDate.formatTime())
            }
            else -> {
                resources.getString(R.string.pick_up_on_date_at_time).styleText(Typeface.BOLD,
                        scheduledDate.formatWithPattern("E, MMM d"),
                        scheduledDate.formatTime())
            }
        }
    }

    /**
     * Returns the scheduled time of the first stop of the first transportation segment. If there
     * is no transportation segment, it falls back to the first segment. It throws when the segment
     * list or that segment's stops are empty.
     */
    private fun List<Segment>.getFirstScheduledTime() =
        (firstOrNull { it.isTransportationSegment() } ?: first()).stops.first().scheduledTimeRounded

    private fun getLineViewType(segmentLineIsDashed: String): LineViewType {
        return if (segmentLineIsDashed == "walking") LineViewType.DASHED else LineViewType.NOT_DASHED
    }

    private fun isNotWalking(type: String) = type != "walking"

    /**
     * Gives a bar's position within the row. A count of 1 gives SINGLE. With a count of 3, index 0
     * is FIRST, index 1 is MIDDLE and index 2 is LAST.
     */
    private fun getHorizontalSegmentType(count: Int, index: Int): SegmentHorizontalModelType {
        return when {
            count == 1 -> SegmentHorizontalModelType.HORIZONTAL_SINGLE
            index == 0 -> SegmentHorizontalModelType.HORIZONTAL_FIRST
            index == count - 1 -> SegmentHorizontalModelType.HORIZONTAL_LAST
            else -> SegmentHorizontalModelType.HORIZONTAL_MIDDLE
        }
    }

    /**
     * Only segments that are displayable in the overview become bars. The same filter supplies
     * both the count and the index, so positions refer to the filtered list rather than all
     * segments. Each bar's duration is the whole minutes between the scheduled times of its first
     * and last stops. Walking segments hide their name and use a dashed line.
     */
    private fun buildSegmentHorizontalModels(route: Route) = route.segments.filter { it.isDisplayableInOverview() }.map {
        SegmentHorizontalModel(
            type = getHorizontalSegmentType(route.segments.filter { it.isDisplayableInOverview() }.size, route.segments.filter { it.isDisplayableInOverview() }.indexOf(it)),
            name = it.shortName.orEmpty(),
            color = it.parsedColor(),
            duration = DurationFormatter.minutesBetween(it.stops.first().scheduledTimeRounded.time, it.stops.last().scheduledTimeRounded.time),
            isNameVisible = isNotWalking(it.type),
            lineViewType = getLineViewType(it.type),
            segmentNameBackgroundResId = getBackgroundForType(it.type)
        )
    }

    /**
     * Returns one model per route, in input order. Any route with at least one error becomes an
     * error model. Whether types are mixed is computed once and shared by all the routes.
     */
    override fun mapDataModelToViewModel(dataModel: RouteResults): List<RouteModel> {
        val isMultipleRoutesTypes = dataModel.routes.hasMultipleRouteTypes()

        return mutableListOf<RouteModel>().apply {
            dataModel.routes.forEach { route ->
                val transportMode = TransportMode(route.type, route.subtype)

                val resultsModel = if (routeHasNoError(route)) {
                    buildNormalResultsModel(route, isMultipleRoutesTypes, transportMode)
                } else {
                    buildErrorRouteModel(route, isMultipleRoutesTypes, transportMode)
                }

                add(resultsModel)
            }
        }
    }

    private fun buildNormalResultsModel(route: Route, isMultipleRoutesTypes: Boolean, transportMode: TransportMode): NormalRouteModel {
        // Intermodal routes wrap the route name in the intermodal title resource. Other routes use
        // the name as it is.
        val titleText = if (route.isIntermodal()) {
            resources.getString(R.string.intermodal_title, route.name)
        } else {
            route.name
        }
        // The comparison bar takes its full height only when the results mix route types, and 0
        // otherwise.
        val barTotalHeight = if (isMultipleRoutesTypes) resources.getDimensionPixelSize(R.dimen.comparison_bar_total_height) else 0

        val firstSegmentDepartureStop = route.segments.first().stops.first()
        val lastSegmentArrivalStop = route.segments.last().stops.last()
        // The numeric duration uses scheduled times, while the displayed text uses estimated
        // times, so the two can differ for a delayed route. The first and last segments must both
        // have stops.
        val timePredictedInMin = DurationFormatter.minutesOf(lastSegmentArrivalStop.scheduledTimeRounded.time - firstSegmentDepartureStop.scheduledTimeRounded.time)
        val timePredictedText = formatDuration(route, firstSegmentDepartureStop.estimatedTimeRounded.time, lastSegmentArrivalStop.estimatedTimeRounded.time)

        // Only the first fare supplies the fare name and tariff description. Without a fare, both
        // are null.
        val fare = route.fares.firstOrNull()
        val price = route.getPriceText()

        // SEGMENT
        val isWheelChairRoute = route.isWheelchairRoute()
        val verticalSegments = segmentsVerticalModelMapper.toVerticalModels(route.segments, isWheelChairRoute)

        // BOOKABLE ACCESSIBILITY OPTIONS
        val hasBookableAccessibilityOptions = hasBookableAccessibilityOptions(route.properties)

        // PASSENGER COUNT
        val passengerCount = countPassengers(route)

        // Fare information is visible only when the price text is non-empty. The horizontal
        // overview is hidden for intermodal routes. Deep links are flagged whenever the route
        // carries any link.
        return NormalRouteModel(
                id = route.id,
                transportMode = transportMode,
                isComparisonBarVisible = isMultipleRoutesTypes,
                comparisonBarHeight = barTotalHeight,
                title = titleText,
                subtitle = buildDepartureLabel(route),
                isAccessibilityOptionsVisible = hasBookableAccessibilityOptions,
                durationInMinutes = timePredictedInMin,
                durationInMinutesString = timePredictedText,
                disruptionTime = getDisruptionText(route),
                isHorizontalOverViewVisible = !route.isIntermodal(),
                price = price,
                fareName = fare?.name,
                fareTariffs = fare?.description,
                isFareInformationVisible = price.isNotEmpty(),
                numberOfPassengers = formatPassengerCount(passengerCount),
                numberOfPassengersContentDescription = formatPassengerDescription(passengerCount),
                segmentHorizontalModels = buildSegmentHorizontalModels(route),
                segmentVerticalModels = verticalSegments,
                isBookable = route.isRideshare(),
                checkoutComponentModel = buildCheckoutComponent(route),
                isBottomSpaceVisible = route.isRideshare(),
                sharedVehicleModel = getSharedVehicleModel(route),
                sharedVehiclePickUpDetailsModel = getPickUpDetails(route),
                sharedVehicleDropOffDetailsModel = getDropOffDetails(route),
                operatorName = getOperatorName(route),
                hasDeepLinks = route.links.isNotEmpty(),
                deepLinkModels = buildDeepLinks(route.links),
                phoneNumberModels = buildPhoneNumbers(route)
        )
    }


    /**
     * Only the first error is used. mapDataModelToViewModel calls this method only when the errors
     * list is non-empty. The passenger count comes from the repository's current selection, not
     * from the route's tariffs.
     */
    private fun buildErrorRouteModel(route: Route, isMultipleRoutesTypes: Boolean, transportMode: TransportMode): ErrorRouteModel {
        val routeError = route.errors.first()
        val routeErrorUserFriendly = routeError.userFriendly
        val routeId = route.properties?.regionId
        // Pre-booking is checked for any non-null region id, including an empty one. The passenger
        // block below requires a non-empty id.
        val isPreBookingEnabled = routeId != null && backendConfigurationInteractor.isPreBookingEnabled(routeId)
        var showPassengerDescription: Boolean
        val passengerCountText: String?
        val passengerDescription: String
        // the passenger count is only shown for routes that have a region
        if (route.properties?.regionId.isNullOrEmpty().not()) {
            val selectedPassengerCount = mainScreenInteractor.getSelectedPassengerCount()
            passengerDescription = formatPassengerDescription(selectedPassengerCount)
            passengerCountText = formatPassengerCount(selectedPassengerCount)
            showPassengerDescription = true
        } else {
            showPassengerDescription = false
            passengerCountText = null
            passengerDescription = ""
        }
        val passengerCount = passengerCountText.orEmpty()

        // These defaults mean an unrecognised code stays GENERIC_ERROR, with no icon, empty button
        // text and no buttons shown.
        var routeType: RouteType = RouteType.GENERIC_ERROR
        var routeErrorButtonIcon: Int? = null
        var routeErrorButtonText = ""
        var routeErrorButtonDescription: String? = null
        var routeHasErrorAction = false
        // Each listed code sets the button text, whether buttons show, and the route type. Several
        // codes also send an analytics event every time the route is mapped, so mapping the same
        // results again sends the event again.
        when (routeError.code) {
            "CON004", "CON005" -> {

                routeErrorButtonText = resources.getString(R.string.depart_now)
                routeHasErrorAction = true
                routeType = RouteType.SEARCHING_BY_NOT_DEPART_NOW_ERROR
            }
            "DRT010" -> {
                // An action is always offered here. The region's pre-booking setting decides
                // between the adjust-time and refresh options.
                routeHasErrorAction = true
                if (isPreBookingEnabled) {

                    routeErrorButtonText = resources.getString(R.string.adjust_time)
                    routeType = RouteType.RIDESHARE_UNAVAILABLE_PREBOOKING_ERROR
                } else {

                    routeErrorButtonText = resources.getString(R.string.refresh_search)
                    routeType = RouteType.RIDESHARE_UNAVAILABLE_ERROR
                }
                analyticsSender.noRideAvailable()
            }
            "DRT011" -> {

                routeErrorButtonText = resources.getString(R.string.adjust_search)
                routeHasErrorAction = true
                routeType = RouteType.OUT_OF_REGION_ERROR
                analyticsSender.outOfOperatingArea()
            }
            "DRT014" -> {

                routeErrorButtonText = resources.getString(R.string.adjust_search)
                routeHasErrorAction = true
                routeType = RouteType.RIDE_TOO_SHORT_ERROR
                analyticsSender.originDestinationTooClose()
            }
            "DRT083" -> {

                routeErrorButtonText = resources.getString(R.string.adjust_search)
                routeHasErrorAction = true
                routeType = RouteType.RIDE_TOO_LONG_ERROR
                analyticsSender.originDestinationTooFar()
            }
            "DRT088", "DRT126", "DRT127" -> {

                routeErrorButtonText = resources.getString(R.string.adjust_time)
                // Buttons are shown only when the backend configuration allows searching by time.
                routeHasErrorAction = backendConfigurationInteractor.isSearchByTimeAllowed()
                routeType = RouteType.SEARCH_TIME_NOT_SUPPORTED_ERROR
                // These codes hide the passenger button even when the route has a region.
                showPassengerDescription = false
            }
            "DRT108" -> {

                routeErrorButtonText = resources.getString(R.string.adjust_options)
                routeHasErrorAction = true
                routeType = RouteType.BOOKABLE_ACCESSIBILITY_OPTION_NOT_SUPPORTED_ERROR
                showPassengerDescription = false
            }
            "CON011" -> {
                // This is the only code that sets a button icon and an accessibility click
                // description. The route id from the error's extraData is passed as
                // cannibalisedRouteId.
                routeType = RouteType.PT_CANNIBALISATION_RISK_ERROR
                routeErrorButtonIcon = R.drawable.icon_alternative_pt_route
                routeErrorButtonText = resources.getString(R.string.view_public_transit)
                routeErrorButtonDescription = resources.getString(R.string.see_alternative_pt_route)
                analyticsSender.viewRidepoolingCannibalisationError()
                routeHasErrorAction = true
                showPassengerDescription = false
            }
        }

        // The title and comparison-bar height follow the same rules as in buildNormalResultsModel.
        // The subtitle and description come from the error's user-friendly text.
        return ErrorRouteModel(
            id = route.id,
            type = routeType,
            transportMode = transportMode,
            isComparisonBarVisible = isMultipleRoutesTypes,
            comparisonBarHeight = if (isMultipleRoutesTypes) resources.getDimensionPixelSize(R.dimen.comparison_bar_total_height) else 0,
            title = if (route.isIntermodal()) {
                resources.getString(R.string.intermodal_title, route.name)
            } else {
                route.name
            },
            subtitle = routeErrorUserFriendly.title,
            description = routeErrorUserFriendly.description,
            showButtons = routeHasErrorAction,
            mainButtonIconId = routeErrorButtonIcon,
            mainButtonText = routeErrorButtonText,
            mainButtonAccessibilityClickAction = routeErrorButtonDescription,
            showSecondButton = showPassengerDescription,
            secondButtonText = passengerCount,
            secondButtonContentDescription = passengerDescription,
            cannibalisedRouteId = routeError.extraData?.routeId
        )
    }

    /**
     * An empty errors list marks a normal route. Any error at all sends the route to
     * buildErrorRouteModel.
     */
    private fun routeHasNoError(route: Route) = route.errors.isEmpty()
}
