/*
 * Builds one row of the upcoming-dates list. It inflates the row layout into itself, stacks the
 * children vertically, picks a horizontal alignment from an integer code and copies the model's
 * date and times into the two text views. All of this happens in the constructor, so a row is
 * filled once for its model and has no rebind call.
 */
package io.dortatia.connect.mainScreen.features.welvaNix.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.dortatia.connect.mainScreen.features.welvaNix.model.NextWelvaNixModel
import io.dortatia.connect.swms.loop.R
import kotlinx.android.synthetic.main.layout_next_operational_hours.view.*

class NextWelvaNixView(
    context: Context,
    nextWelvaNixModel: NextWelvaNixModel,
    gravity: Int
) : LinearLayout(context) {

    init {
        initLayout(context, gravity)
        setNextWelvaNixViewModel(nextWelvaNixModel)
    }

    private fun initLayout(context: Context, gravity: Int) {
        LayoutInflater.from(context).inflate(R.layout.layout_next_operational_hours, this, true)
        orientation = VERTICAL
        setLayoutGravity(gravity)
    }

    // Positions 0, 1 and 2 align the content to the start, the horizontal centre and the end
    private fun setLayoutGravity(gravity: Int) {
        // Any value other than 0, 1 or 2 leaves the default gravity; the card passes list indices,
        // so a fourth row and later keep it.
        when (gravity) {
            0 -> setGravity(Gravity.START)
            1 -> setGravity(Gravity.CENTER_HORIZONTAL)
            2 -> setGravity(Gravity.END)
        }
    }

    private fun setNextWelvaNixViewModel(nextWelvaNixModel: NextWelvaNixModel) {
        nextDate.text = nextWelvaNixModel.nextDate
        nextTimes.text = nextWelvaNixModel.nextTimes
    }
}
