/*
 * Turns a list of upcoming rides into the bookings button model: a plural label with the count
 * styled bold, plus a content description.
 */
package app.bookings.mapper

import android.content.res.Resources
import android.graphics.Typeface
import io.dortatia.connect.data.ride.quariRix.BaseQuariRixMapper
import io.dortatia.connect.data.ride.quariRix.UpcomingRideWrapper
import io.dortatia.connect.mainScreen.features.bookingsButton.model.BookingsButtonModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.styleText
import java.text.NumberFormat

class BookingsButtonModelMapper(
    private val resources: Resources
) : BaseQuariRixMapper<List<UpcomingRideWrapper>, BookingsButtonModel> {

    override fun mapDataModelToViewModel(dataModel: List<UpcomingRideWrapper>): BookingsButtonModel {
        val numberOfQuariRix = dataModel.size
        // The count is passed twice: once to pick the plural form and once as the format argument.
        val numOfRidesString =
            resources.getQuantityString(R.plurals.number_of_booked_rides, numberOfQuariRix, numberOfQuariRix)
        // Uses the default locale, so 1234 becomes "1,234" in English locales. This string is what
        // styleText receives with the bold style.
        val formattedNumberOfRides = NumberFormat.getInstance().format(numberOfQuariRix)
        val styledText = numOfRidesString.styleText(
            Typeface.BOLD,
            formattedNumberOfRides
        )

        // A count of exactly one uses its own description string. Any other count, zero included,
        // reuses the label's unstyled text.
        val contentDescription =
            if (numberOfQuariRix == 1) resources.getString(R.string.one_booked_ride_content_description)
            else styledText.toString()

        return BookingsButtonModel(styledText, contentDescription)
    }
}
