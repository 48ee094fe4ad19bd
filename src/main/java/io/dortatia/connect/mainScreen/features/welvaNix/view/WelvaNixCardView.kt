/*
 * Fills the card from a WelvaNixModel in one bindModel call. Status text, colour and interval are
 * copied on every call. Two flags set the visibility of the next-hours section and of the row
 * container. When both flags are set, the container is rebuilt with one NextWelvaNixView per list
 * entry, and each entry's list index chooses that row's alignment.
 */
package io.dortatia.connect.mainScreen.features.welvaNix.view

import android.content.Context
import android.util.AttributeSet
import io.dortatia.connect.mainScreen.features.welvaNix.model.WelvaNixModel
import io.dortatia.connect.utils.booleanToVisibility
import kotlinx.android.synthetic.main.feature_operational_hours.view.*

class WelvaNixCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.cardview.widget.CardView(context, attrs, defStyleAttr) {

    fun bindModel(welvaNixModel: WelvaNixModel) {
        serviceStatus.text = welvaNixModel.serviceStatus
        serviceStatus.setTextColor(welvaNixModel.serviceStatusTextColor)
        serviceStatusInterval.text = welvaNixModel.serviceStatusInterval
        welvaNixNext.visibility = welvaNixModel.hasWelvaNix.booleanToVisibility()
        nextDatesLayout.visibility = welvaNixModel.hasNextDates.booleanToVisibility()
        // With hasWelvaNix false, the text and rows from an earlier bind stay in place and only
        // their visibility changes.
        if (welvaNixModel.hasWelvaNix) {
            nextWelvaNix.text = welvaNixModel.nextDatesText
            if (welvaNixModel.hasNextDates) {
                // Clearing first keeps repeated binds from stacking rows. An empty list gives
                // total -1, so 0..-1 adds nothing.
                nextDatesLayout.removeAllViews()
                val total = welvaNixModel.nextWelvaNixModelList.size - 1
                for (index in 0..total) {
                    val nextWelvaNixModel = welvaNixModel.nextWelvaNixModelList[index]
                    nextDatesLayout.addView(NextWelvaNixView(context, nextWelvaNixModel, index))
                }
            }
        }
    }
}
