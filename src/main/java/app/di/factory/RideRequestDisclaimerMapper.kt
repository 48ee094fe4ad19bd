/*
 * Builds a BottomDisclaimerModel for confirming a ride request from a Route. The title is dated
 * from the first stop's estimated time, and the subtitle from the route's processing time. The
 * positive button shows either a price line or a ticket hint, and that extra part is recolored.
 * Today and tomorrow get special wording by comparing against the injected clock; other days show
 * a weekday, month and day date. The cancel text and click action come straight from string
 * resources.
 */
package app.di.factory

import android.app.Application
import android.content.res.Resources
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import io.dortatia.connect.data.price.getFormattedPrice
import io.dortatia.connect.data.routes.BaseRouteMapper
import io.dortatia.connect.data.routes.Route
import io.dortatia.connect.data.routes.price
import io.dortatia.connect.data.routes.getTicketRequiredButtonDisclaimerText
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.DurationFormatter
import io.dortatia.connect.utils.colorText
import io.dortatia.connect.utils.formatTime
import io.dortatia.connect.utils.formatWithPattern
import io.dortatia.connect.utils.dialog.bottomdisclaimer.BottomDisclaimerModel
import io.dortatia.connect.utils.time.Clock

/**
 * Maps a route to the disclaimer shown before a ride is requested
 */
class RideRequestDisclaimerMapper(
    private val application: Application,
    private val resources: Resources,
    private val clock: Clock
) : BaseRouteMapper<BottomDisclaimerModel> {

    override fun mapDataModelToViewModel(dataModel: Route): BottomDisclaimerModel {
        return BottomDisclaimerModel(
            icon = R.drawable.icon_common_warning,
            title = buildTitle(dataModel),
            subtitle = buildDepartureDescription(dataModel),
            positiveButtonText = buildDisclaimerButtonText(dataModel),
            negativeButtonText = buildCancelText(),
            positiveButtonClickAction = resources.getString(R.string.request_action)
        )
    }

    private fun buildCancelText(): SpannableStringBuilder = SpannableStringBuilder(resources.getString(R.string.cancel))

    private fun buildDisclaimerButtonText(route: Route): SpannableStringBuilder {
        val price = route.price
        val defaultPositiveButtonText = resources.getString(R.string.ride_request_disclaimer_positive_button)
        val amount = price?.amount
        // A zero amount becomes null, so a free route falls through to the ticket hint. Any
        // non-zero amount produces the price line on its own new line.
        val nonZeroAmount = amount?.takeUnless { it == 0 }
        // The price line is shown when there is one, otherwise the ticket hint; either part is colored
        val disclaimerText = nonZeroAmount?.let { "\n" + resources.getString(R.string.ride_request_disclaimer_positive_button_price, price.getFormattedPrice()) }
            ?: route.getTicketRequiredButtonDisclaimerText(resources)
        val disclaimerTextColor = ContextCompat.getColor(application, R.color.semi_transparent_white)

        return (defaultPositiveButtonText + disclaimerText).colorText(disclaimerTextColor, disclaimerText)
    }

    private fun buildDepartureDescription(route: Route): String {
        // Without a processing time the subtitle is an empty string.
        val date: String? = route.properties?.processingTime?.let {
            val dateString = formatTime(it)
            val time = it.time
            when {
                DurationFormatter.isToday(clock.getTimeMillis(), time) -> resources.getString(R.string.ride_request_disclaimer_description_today, dateString)
                DurationFormatter.isTomorrow(clock.getTimeMillis(), time) -> resources.getString(R.string.ride_request_disclaimer_description_tomorrow, dateString)
                else -> resources.getString(R.string.ride_request_disclaimer_description, formatWithPattern(it, "E, MMM d"), dateString)
            }
        }
        return date.orEmpty()
    }

    private fun buildTitle(route: Route): String {
        // Requires at least one segment with at least one stop, since first() throws otherwise.
        // The title uses this stop's estimate, while the subtitle uses the route's processing
        // time, so the two can show different times.
        val firstStop = route.segments.first().stops.first()
        val dateString = formatTime(firstStop.estimatedTimeRounded)
        return when {
            DurationFormatter.isToday(clock.getTimeMillis(), firstStop.estimatedTimeRounded.time) -> resources.getString(R.string.ride_request_disclaimer_title_today, dateString)
            DurationFormatter.isTomorrow(clock.getTimeMillis(), firstStop.estimatedTimeRounded.time) -> resources.getString(R.string.ride_request_disclaimer_title_tomorrow, dateString)
            else -> resources.getString(R.string.ride_request_disclaimer_title, formatWithPattern(firstStop.estimatedTimeRounded, "E, MMM d"), dateString)
        }
    }
}
