/*
 * Turns a Route into an IntermodalDisclaimerModel by running one builder per model field, each
 * reading the route plus the injected resources, clock, payment source and session helper. The
 * title and the segment list both find the rideshare segment through getRideshareSegment. When
 * there is no rideshare segment, the title's stop name is empty and no segment rows are produced.
 * The payment display depends on whether the route is ticket-only, NEMT-only or paid with the
 * active payment method. The button text depends on whether the user is authenticated. The mapper
 * keeps no mutable state, so each call builds a fresh model.
 */
package app.di.factory

import android.app.Application
import android.content.res.Resources
import android.text.SpannableStringBuilder
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.auth.session.UserAccountPersisterHelper
import app.payments.braintree.CardTypeMapper
import app.payments.data.PaymentDataSource
import io.dortatia.connect.data.getDisplayName
import io.dortatia.connect.data.payments.PaymentMethod
import io.dortatia.connect.data.payments.displayableLastFourDigits
import io.dortatia.connect.data.payments.hasIcon
import io.dortatia.connect.data.price.getFormattedPrice
import io.dortatia.connect.data.routes.BaseRouteMapper
import io.dortatia.connect.data.routes.Route
import io.dortatia.connect.data.routes.Segment
import io.dortatia.connect.data.routes.Stop
import io.dortatia.connect.data.routes.containsTicketedTariff
import io.dortatia.connect.data.routes.firstTariffTicket
import io.dortatia.connect.data.routes.price
import io.dortatia.connect.data.routes.getRideshareSegment
import io.dortatia.connect.data.routes.getTicketRequiredButtonDisclaimerText
import io.dortatia.connect.data.routes.isNEMTPaymentOnly
import io.dortatia.connect.data.routes.isPtTicketPaymentOnly
import io.dortatia.connect.data.routes.parsedColor
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModel
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModelType
import io.dortatia.connect.mainScreen.features.routes.model.IntermodalDisclaimerModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.DurationFormatter
import io.dortatia.connect.utils.colorText
import io.dortatia.connect.utils.formatTime
import io.dortatia.connect.utils.time.Clock

/**
 * Maps a route with a rideshare leg to the disclaimer shown before booking it
 */
class IntermodalDisclaimerMapper(
    private val application: Application,
    private val resources: Resources,
    private val clock: Clock,
    private val paymentsInteractor: PaymentDataSource,
    private val cardTypeToIconMapper: CardTypeMapper,
    private val userAccountPersisterHelper: UserAccountPersisterHelper
        ) : BaseRouteMapper<IntermodalDisclaimerModel> {

    override fun mapDataModelToViewModel(dataModel: Route): IntermodalDisclaimerModel {
        return IntermodalDisclaimerModel(
            title = buildTitle(dataModel),
            passengerText = buildPassengerText(dataModel),
            paymentMethodModel = buildPaymentMethod(dataModel),
            positiveButtonText = buildRequestButtonText(dataModel),
            positiveButtonClickAction = buildProceedText(),
            rideDetailSegmentModels = buildSegments(dataModel))
    }

    private fun buildTitle(route: Route): String {
        val stopName = getRideshareStopName(route)
        return resources.getString(R.string.intermodal_disclaimer_title, route.name, stopName)
    }

    private fun buildPassengerText(route: Route): String {
        // Sums passenger counts over the selected tariffs and falls back to 1 only when properties
        // or selectedTariffs is null. An empty tariff list sums to 0, so the zero plural is
        // chosen; for example, tariffs with counts 2 and 1 give 3.
        val numberOfPassengers = route.properties?.selectedTariffs?.sumBy { it.passengerCount } ?: 1
        return resources.getQuantityString(R.plurals.numberOfPassengers, numberOfPassengers, numberOfPassengers)
    }

    private fun buildPaymentMethod(route: Route): IntermodalDisclaimerModel.PaymentMethodModel {
        // Fetched even for ticket-only and NEMT-only routes, because the icon-visibility flag
        // built below also checks this method.
        val activePaymentMethod = paymentsInteractor.getActivePaymentMethod()
        val displayPaymentText: String
        @DrawableRes val paymentIconRes: Int
        // Ticket-only is tested before NEMT-only, so a route matching both gets the ticket icon.
        // Either branch shows the first tariff ticket's name, or an empty string when there is
        // none.
        when {
            route.isPtTicketPaymentOnly() -> {
                paymentIconRes = R.drawable.icon_ticket_payment
                val ticketName = route.firstTariffTicket?.name
                displayPaymentText = ticketName ?: ""
            }
            route.isNEMTPaymentOnly() -> {
                paymentIconRes = R.drawable.icon_certificate_payment
                val ticketName = route.firstTariffTicket?.name
                displayPaymentText = ticketName ?: ""
            }
            else -> {
                paymentIconRes = getPaymentIconRes(activePaymentMethod)
                displayPaymentText = getPaymentLabel(activePaymentMethod)
            }
        }

        // The payment row shows only for signed-in users on a route that is not free. The icon
        // shows whenever the active method has one or the route is ticket-only or NEMT-only.
        return IntermodalDisclaimerModel.PaymentMethodModel(
            paymentMethodTypeText = displayPaymentText,
            paymentMethodIconResId = paymentIconRes,
            isPaymentMethodVisible = shouldShowPaymentIcon(route),
            isPaymentMethodIconVisible = activePaymentMethod.hasIcon() || route.isPtTicketPaymentOnly() || route.isNEMTPaymentOnly())
    }

    private fun shouldShowPaymentIcon(route: Route): Boolean {
        // A route counts as free only when the price amount is exactly 0 and no ticketed tariff is
        // present. A null price does not equal 0, so such a route is not treated as free.
        val routePriceIsZero = route.price?.amount == 0 && !route.containsTicketedTariff()
        return !routePriceIsZero && userAccountPersisterHelper.isAuthenticated()
    }

    @DrawableRes
    private fun getPaymentIconRes(paymentMethod: PaymentMethod?): Int {
        // A null method or an unrecognised type yields -1 instead of a drawable id. For credit
        // cards the id comes from CardTypeMapper using the card type, which may itself be null.
        return when (paymentMethod?.type) {
            "credit_card" -> {
                cardTypeToIconMapper.toCardTypeId(paymentMethod.properties?.cardType)
            }
            "paypal" -> {
                R.drawable.icon_paypal
            }
            else -> -1
        }
    }

    /**
     * Credit cards show their last four digits, PayPal the stored email, and cash and
     * card-in-vehicle a localized label. Any other type, including a null method, gives an empty
     * string.
     */
    private fun getPaymentLabel(paymentMethod: PaymentMethod?): String = when (paymentMethod?.type) {
        "credit_card" -> {
            paymentMethod.properties.displayableLastFourDigits()
        }
        "paypal" -> {
            paymentMethod.properties?.email.orEmpty()
        }
        "cash" -> {
            resources.getString(R.string.cash)
        }
        "card_in_vehicle" -> {
            resources.getString(R.string.card_in_vehicle_short)
        }
        else -> ""
    }

    /**
     * The result is passed as positiveButtonClickAction rather than as visible button text.
     */
    private fun buildProceedText(): String {
        return resources.getString(R.string.proceed_with_booking)
    }

    private fun buildRequestButtonText(route: Route): SpannableStringBuilder {
        // Signed-out users get a plain login prompt with no recolored span.
        return if (userAccountPersisterHelper.isAuthenticated()) {
            // Rides processed more than 30 away from now are requested instead of booked
            val requestButtonText = route.properties?.processingTime?.time
                ?.takeIf { processingTime -> DurationFormatter.minutesBetween(clock.getTimeMillis(), processingTime) > 30 }
                ?.let { resources.getString(R.string.request_this_ride) }
                ?: when {
                    // Reached when there is no processing time or it is within 30 minutes: 45
                    // minutes ahead gives the request text, 10 minutes ahead ends up here. A null
                    // price also makes amount != 0 true and takes this branch.
                    route.price?.amount != 0 -> resources.getString(R.string.book_and_pay, route.price.getFormattedPrice())
                    route.containsTicketedTariff() -> resources.getString(R.string.book_now)
                    else -> resources.getString(R.string.book_for_free)
                }
            // The ticket disclaimer is appended after the main text, and only that appended part
            // is recolored semi-transparent white.
            val tokenText = route.getTicketRequiredButtonDisclaimerText(resources)
            val disclaimerTextColor = ContextCompat.getColor(application, R.color.semi_transparent_white)
            (requestButtonText + tokenText).colorText(disclaimerTextColor, tokenText)
        } else {
            SpannableStringBuilder(resources.getString(R.string.log_in_to_book))
        }
    }

    private fun buildSegments(route: Route): MutableList<RideDetailSegmentModel> {
        val segmentViewModels = mutableListOf<RideDetailSegmentModel>()

        // The four rows are added only when a rideshare segment exists, always in the order
        // pickup, ride, drop-off, onward leg. Otherwise the returned list is empty.
        route.segments.getRideshareSegment()?.let { rideShareSegment ->
            segmentViewModels.add(buildPickupSegment(rideShareSegment))
            segmentViewModels.add(buildMainSegment(rideShareSegment))
            segmentViewModels.add(buildDestinationSegment(rideShareSegment))
            segmentViewModels.add(buildFinalDestinationSegment())
        }

        return segmentViewModels
    }

    private fun buildPickupSegment(rideShareSegment: Segment): RideDetailSegmentModel {
        // Requires the segment to have at least one stop, since first() throws on an empty list.
        val pickupStop = rideShareSegment.stops.first()
        return RideDetailSegmentModel(
            type = RideDetailSegmentModelType.WAYPOINT,
            title = pickupStop.location.getDisplayName().orEmpty(),
            estimatedTime = formatTime(pickupStop.estimatedTimeRounded),
            subtitle = resources.getString(R.string.pickup),
            color = ContextCompat.getColor(application, R.color.grey),
            segmentIconResId = R.drawable.icon_rideshare_selected
        )
    }

    private fun buildMainSegment(rideShareSegment: Segment): RideDetailSegmentModel {
        // The ride length is the span between the last and first stops' scheduled times, passed
        // through millisToMinutes. The same number picks the plural form of the ride_time string.
        val duration = DurationFormatter.millisToMinutes(rideShareSegment.stops.last().scheduledTimeRounded.time - rideShareSegment.stops.first().scheduledTimeRounded.time)
        return RideDetailSegmentModel(
            type = RideDetailSegmentModelType.MAIN,
            title = rideShareSegment.name.orEmpty(),
            subtitle = resources.getQuantityString(R.plurals.ride_time, duration, duration),
            color = rideShareSegment.parsedColor()
        )
    }

    private fun buildDestinationSegment(rideShareSegment: Segment): RideDetailSegmentModel {
        // Uses the same last stop whose name appears in the title, with a latest-time line added
        // when one applies.
        val dropOffStop = rideShareSegment.stops.last()
        return RideDetailSegmentModel(
            type = RideDetailSegmentModelType.WAYPOINT,
            title = dropOffStop.location.getDisplayName().orEmpty(),
            estimatedTime = formatTime(dropOffStop.estimatedTimeRounded),
            latestTime = buildLatestTimeText(dropOffStop),
            subtitle = resources.getString(R.string.end),
            segmentIconResId = R.drawable.icon_ride_destination
        )
    }

    private fun buildFinalDestinationSegment(): RideDetailSegmentModel {
        // The onward leg after the rideshare uses the same message for title and subtitle, with a
        // public transport icon.
        return RideDetailSegmentModel(
            type = RideDetailSegmentModelType.DROPOFF,
            title = resources.getString(R.string.intermodal_disclaimer_final_destination_message),
            subtitle = resources.getString(R.string.intermodal_disclaimer_final_destination_message),
            color = ContextCompat.getColor(application, R.color.grey),
            segmentIconResId = R.drawable.icon_public_transport_selected
        )
    }

    private fun buildLatestTimeText(stop: Stop): String {
        // A latest time is shown only when it exists and is strictly later than the estimate;
        // equal or missing gives an empty string. For example, an estimate of 10:00 and a latest
        // time of 10:15 produce the latest_time text with 10:15.
        val latestTimeText = stop.latestTimeRounded?.takeIf { it > stop.estimatedTimeRounded }?.let {
            val latestTime = formatTime(it)
            resources.getString(R.string.latest_time, latestTime)
        }
        return latestTimeText.orEmpty()
    }

    /**
     * Reads location.name directly rather than getDisplayName, so it can differ from the drop-off
     * row's title. Every step is null-safe and ends in an empty string.
     */
    private fun getRideshareStopName(route: Route): String = route.segments.getRideshareSegment()?.stops?.lastOrNull()?.location?.name.orEmpty()
}
