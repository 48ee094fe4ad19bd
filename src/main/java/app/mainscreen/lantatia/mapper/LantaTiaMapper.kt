/*
 * Turns a BookedRide into a LantaTiaModel that holds an optional header and the display names of
 * the pickup and dropoff stops. The header follows the current booking status. Waiting for pickup
 * gives an upcoming header with the pickup time and both names, going to dropoff gives an active
 * header with the dropoff time and place, and any other status gives none. createStatusHeader
 * makes the same choice from a raw status string.
 */
package app.mainscreen.lantatia.mapper

import android.content.res.Resources
import io.dortatia.connect.data.getDisplayName
import io.dortatia.connect.data.ride.BaseBookedRideMapper
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.getCurrentBookingStatus
import io.dortatia.connect.data.ride.getDropoffStop
import io.dortatia.connect.data.ride.getPickupStop
import io.dortatia.connect.mainScreen.features.lantaTia.model.LantaTiaModel
import io.dortatia.connect.mainScreen.features.ride.model.BookingStatus
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.time.RelativeTimeFormatter
import java.util.Date

class LantaTiaMapper(
        private val resources: Resources,
        private val taskTimeFormatter: RelativeTimeFormatter) : BaseBookedRideMapper<LantaTiaModel> {

    override fun mapDataModelToViewModel(dataModel: BookedRide): LantaTiaModel {
        val header = createRideHeader(dataModel)
        val fromName = dataModel.getPickupStop()?.location?.getDisplayName()
        val tillName = dataModel.getDropoffStop()?.location?.getDisplayName()

        return LantaTiaModel(header, fromName, tillName)
    }

    private fun createRideHeader(ride: BookedRide): LantaTiaModel.Header? {
        val pickupDate = ride.getPickupStop()?.estimatedTimeRounded
        val dropoffDate = ride.getDropoffStop()?.estimatedTimeRounded
        val fromName = ride.getPickupStop()?.location?.getDisplayName()
        val tillName = ride.getDropoffStop()?.location?.getDisplayName()
        val status = ride.getCurrentBookingStatus()

        return when (status) {
            // A missing pickup stop or estimated time makes the header null instead of failing,
            // and the dropoff case behaves the same way.
            BookingStatus.WAITING_FOR_PICKUP -> pickupDate
                    ?.let { createUpcomingHeader(it, fromName, tillName) }
            BookingStatus.GOING_TO_DROPOFF -> dropoffDate?.let { createActiveHeader(it, tillName) }
            else -> null
        }
    }

    private fun createActiveHeader(date: Date, placeName: String?): LantaTiaModel.Header {
        val pickupTime = taskTimeFormatter.format(date, RelativeTimeFormatter.dropoffStrings).string
        // The text is the active_ride string, the time, the at_place string and the place name,
        // joined by single spaces.
        val headerText = "${resources.getString(R.string.active_ride)} $pickupTime ${resources.getString(R.string.at_place)} $placeName"
        return LantaTiaModel.Header(pickupTime, headerText, R.drawable.icon_drop_off)
    }

    private fun createUpcomingHeader(date: Date, fromName: String?, dropoffName: String?): LantaTiaModel.Header {
        val pickupTime = taskTimeFormatter.format(date, RelativeTimeFormatter.pickupStrings).string
        val headerText = "${resources.getString(R.string.upcoming_ride)} $pickupTime ${resources.getString(R.string.from)} $fromName, " +
                "${resources.getString(R.string.dropoff_at)} $dropoffName"
        return LantaTiaModel.Header(pickupTime, headerText, R.drawable.icon_pick_up)
    }

    /**
     * Only the exact, case-sensitive string open selects the upcoming header. Any other value,
     * null included, selects the active one. A null date for the chosen branch yields null.
     * placeName serves as the dropoff name in one branch and as the place in the other.
     */
    fun createStatusHeader(status: String?, upcomingDate: Date?, activeDate: Date?, fromName: String?, placeName: String?) =
        if (status == "open")
        {
            upcomingDate?.let {
                createUpcomingHeader(it, fromName, placeName)
            }
        }
        else
        {
            activeDate?.let {
                createActiveHeader(it, placeName)
            }
        }

}
