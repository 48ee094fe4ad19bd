/*
 * Only the first region counts. Its upcoming periods that have not yet finished are sorted by
 * start. The first one that has already started is the current period, and the rest are the next
 * periods. The next periods give the "from" line when nothing is current, and they also make up
 * the day-grouped list. Times are formatted with the device's first locale in the region's time
 * zone.
 */
package mainscreen.welvanix.mapper

import android.app.Application
import android.content.res.Resources
import androidx.core.content.ContextCompat
import io.dortatia.connect.data.regions.BaseRegionsMapper
import io.dortatia.connect.data.regions.Region
import io.dortatia.connect.data.regions.UpcomingOperatingPeriod
import io.dortatia.connect.mainScreen.features.welvaNix.model.NextWelvaNixModel
import io.dortatia.connect.mainScreen.features.welvaNix.model.WelvaNixModel
import io.dortatia.connect.swms.loop.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Turns the regions around the user into the operating-hours card: whether the service runs now
 * (and until when, or from when on), and the next operating periods grouped by day, all in the
 * region's time zone.
 */
class WelvaNixMapper(
    private val application: Application,
    private val resources: Resources
) : BaseRegionsMapper<WelvaNixModel> {

    override fun mapDataModelToViewModel(dataModel: List<Region>): WelvaNixModel {
        // An empty list gives the no-service-area card in the alert colour, with only status and
        // colour set.
        val region = dataModel.firstOrNull()
            ?: return WelvaNixModel(
                serviceStatus = resources.getString(R.string.operating_hours_no_service_area),
                serviceStatusTextColor = ContextCompat.getColor(application, R.color.support_alert)
            )
        // TimeZone.getTimeZone answers GMT for an unknown zone id, so times would then be shown in
        // GMT.
        val timeZone = TimeZone.getTimeZone(region.timezone)
        // One now is used for all comparisons below, so the filtering and the current-period
        // choice agree.
        val now = Date()
        val periods = region.upcomingOperatingPeriods.filter { it.finish.after(now) }.sortedBy { it.start }
        // Example: at 12:00 with 09:00–13:00 and 14:00–18:00 left, 09:00–13:00 is current and
        // 14:00–18:00 is next. A period finishing exactly at now was already dropped, since after
        // is strict.
        val currentPeriod = periods.firstOrNull { !it.start.after(now) }
        val nextPeriods = periods.filter { it != currentPeriod }

        val serviceStatusInterval = when {
            currentPeriod != null ->
                resources.getString(R.string.operating_hours_until, formatTime(currentPeriod.finish, timeZone))
            nextPeriods.isNotEmpty() ->
                resources.getString(
                    R.string.operating_hours_from,
                    formatDay(nextPeriods.first().start, timeZone),
                    formatTime(nextPeriods.first().start, timeZone)
                )
            else -> ""
        }
        val nextWelvaNixModels = groupByDay(nextPeriods, timeZone)

        // hasWelvaNix and hasNextDates are both true exactly when there is a next period, since
        // grouping a non-empty list gives at least one day.
        return WelvaNixModel(
            serviceStatus = resources.getString(
                if (currentPeriod != null) R.string.operating_hours_in_service else R.string.operating_hours_out_of_service
            ),
            serviceStatusTextColor = ContextCompat.getColor(
                application,
                if (currentPeriod != null) R.color.support_success else R.color.support_alert
            ),
            serviceStatusInterval = serviceStatusInterval,
            hasWelvaNix = nextPeriods.isNotEmpty(),
            nextDatesText = resources.getString(R.string.operating_hours_next),
            hasNextDates = nextWelvaNixModels.isNotEmpty(),
            nextWelvaNixModelList = nextWelvaNixModels
        )
    }

    /**
     * groupBy keeps keys in first-seen order, and the periods are sorted by start, so days come in
     * time order. Two periods on one day become one entry, whose times are their two
     * operating_hours_interval texts joined by ", ".
     */
    private fun groupByDay(periods: List<UpcomingOperatingPeriod>, timeZone: TimeZone): List<NextWelvaNixModel> =
        periods.groupBy { formatDay(it.start, timeZone) }
            .map { (day, periodsOfDay) ->
                NextWelvaNixModel(
                    nextDate = day,
                    nextTimes = periodsOfDay.joinToString(", ") {
                        resources.getString(
                            R.string.operating_hours_interval,
                            formatTime(it.start, timeZone),
                            formatTime(it.finish, timeZone)
                        )
                    }
                )
            }

    private fun formatTime(date: Date, timeZone: TimeZone): String =
        DateFormat.getTimeInstance(DateFormat.SHORT, resources.configuration.locales[0])
            .apply { this.timeZone = timeZone }
            .format(date)

    /**
     * For an English locale this gives text such as "Mon, 3 Jun".
     */
    private fun formatDay(date: Date, timeZone: TimeZone): String =
        SimpleDateFormat(DAY_PATTERN, resources.configuration.locales[0])
            .apply { this.timeZone = timeZone }
            .format(date)

    private companion object {
        const val DAY_PATTERN = "EEE, d MMM"
    }
}
