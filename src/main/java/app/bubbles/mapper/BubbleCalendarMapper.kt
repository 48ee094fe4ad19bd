/*
 * Turns the selected Calendar into the time bubble's model. It picks the label and the spoken
 * announcement from the time picker's committed direction and from whether the date is the current
 * moment. Every result carries the same click-action text, the time picker icon and TIME_BUBBLE as
 * its type.
 */
package app.bubbles.mapper

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.accessibility.AccessibilityNodeInfo
import timepicker.mapper.CalendarMapper
import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleModel
import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleType
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.styleText
import io.dortatia.connect.utils.bold
import io.dortatia.connect.utils.formatRelativeDate
import io.dortatia.connect.utils.time.CalendarChecks
import io.dortatia.connect.utils.time.Direction
import io.dortatia.connect.utils.time.TimePicker
import java.util.Calendar

class BubbleCalendarMapper(
    private val resources: Resources,
    private val dateHelper: CalendarChecks,
    private val timeInteractor: TimePicker
) : CalendarMapper<BubbleModel> {

    /**
     * Arrival mode always shows "arrive: <time>" with the time in bold; other modes show a plain
     * prompt for the current minute and a bold date otherwise.
     */
    override fun mapDataModelToViewModel(dataModel: Calendar): BubbleModel {
        // The committed direction is read fresh on each call, so the same Calendar can map
        // differently after the direction changes.
        val committedBy = timeInteractor.committedBy
        val message: SpannableStringBuilder
        val accessibilityAnnouncement = when (committedBy) {
            Direction.ARRIVAL -> {
                val arrivalMessage = resources.getString(R.string.arrive) + ": "
                // The formatted date is trimmed, so exactly one space follows the colon in the
                // joined label.
                val formattedArrivalTime = formatRelativeDate(dataModel, resources).trim()
                message = (arrivalMessage + formattedArrivalTime).styleText(Typeface.BOLD, formattedArrivalTime)
                // The styled message is passed as the format argument, whereas the departure
                // branch passes the plain date string.
                resources.getString(R.string.selected_time, message)
            }
            else -> if (dateHelper.isNow(dataModel)) {
                message = SpannableStringBuilder(resources.getString(R.string.schedule_trip))
                // The announcement is just the prompt text, with no selected-time wording.
                message.toString()
            } else {
                val departure = formatRelativeDate(dataModel, resources).trim()
                message = departure.bold()
                resources.getString(R.string.selected_time, departure)
            }
        }

        // The action label is the same in all branches; only the label and announcement vary.
        val bubbleAccessibilityActions =
            AccessibilityNodeInfo.AccessibilityAction(
                AccessibilityNodeInfo.ACTION_CLICK,
                resources.getString(R.string.adjust_time)
            )

        return BubbleModel(message, accessibilityAnnouncement, bubbleAccessibilityActions, R.drawable.icon_time_picker, BubbleType.TIME_BUBBLE)
    }
}
