/*
 * Connects the time picker view to a TimePicker interactor. start subscribes to the interactor's
 * date, time and direction streams, maps each Calendar through the matching mapper and pushes the
 * results to the view, registering every subscription with addDisposable. User actions write to
 * the interactor: manual edits of time, date or direction end in resetShortcut, while each
 * shortcut method picks a minute offset by pendingBy and records the shortcut used.
 */
package app.timePicker.injection

import app.analytics.events.AnalyticsSender
import timepicker.mapper.CalendarMapper
import app.core.presenter.BaseMainScreenPresenter
import app.mainscreen.presenter.MainScreenRouter
import io.dortatia.connect.mainScreen.features.timePicker.model.DateModel
import io.dortatia.connect.mainScreen.features.timePicker.model.TimeModel
import io.dortatia.connect.mainScreen.features.timePicker.model.TimePickerShortcutEnum
import io.dortatia.connect.mainScreen.features.timePicker.view.TimePickerView
import io.dortatia.connect.utils.DurationFormatter
import io.dortatia.connect.utils.time.Direction
import io.dortatia.connect.utils.time.TimePicker
import io.dortatia.connect.utils.ui.dialog.DialogController

/**
 * Presenter for the time picker view.
 */
class TimePickerPresenter(
    private val timePickerView: TimePickerView,
    private val mainScreenRouter: MainScreenRouter,
    private val timeInteractor: TimePicker,
    private val dateCalendarMapper: CalendarMapper<DateModel>,
    private val timeCalendarMapper: CalendarMapper<TimeModel>,
    private val analyticsSender: AnalyticsSender,
    dialogHelper: DialogController
) : BaseMainScreenPresenter(timePickerView, mainScreenRouter, dialogHelper), TimePickerPresenterContract {

    /**
     * Timestamp of the date last shown; only observeDates reads and writes it, to skip repeated
     * dates.
     */
    private var selectedTimestamp = 0L

    override fun start() {
        super.start()
        // Observers are attached after super.start(), before the view preselects the first
        // shortcut.
        observeDates()
        observeTimes()
        observeDepartureArrival()
        timePickerView.selectDepartFirst()
    }

    override fun onMainScreenReady() {
    }

    /**
     * The confirm button follows isNightTime, but this runs only when observeDates passes a new
     * date, so other changes leave the button as it was.
     */
    private fun refreshButtons() {
        if (timeInteractor.isNightTime) {
            timePickerView.disableConfirmButton()
        } else {
            timePickerView.enableConfirmButton()
        }
    }

    private fun observeDepartureArrival() {
        addDisposable(timeInteractor.observeBy()
            .subscribe {
                if (it === Direction.DEPARTURE) {
                    timePickerView.showDepartShortcuts()
                } else {
                    timePickerView.showArriveShortcuts()
                }
            }
        )
    }

    private fun observeDates() {
        // Emissions that isSameTimestamp matches to selectedTimestamp are dropped, so showDate,
        // the stored timestamp and the button refresh run only when the date differs.
        addDisposable(timeInteractor.observeDate(dateCalendarMapper)
            .filter { !DurationFormatter.isSameTimestamp(it.timestamp, selectedTimestamp) }
            .subscribe { date ->
                timePickerView.showDate(date.dateString)
                selectedTimestamp = date.timestamp
                refreshButtons()
            }
        )
    }

    private fun observeTimes() {
        // Same observeDate stream as for dates, mapped to hour and minute by the time mapper and
        // never filtered, so every emission reaches showTime.
        addDisposable(timeInteractor.observeDate(timeCalendarMapper)
            .subscribe { time ->
                timePickerView.showTime(time)
            }
        )
    }

    /**
     * Every manual edit in this class ends here, so a marked shortcut is dropped once the time is
     * changed by hand.
     */
    private fun resetShortcut() {
        timePickerView.clearSelections()
        timeInteractor.shortcut = TimePickerShortcutEnum.NONE
    }

    override fun setTime(hour: Int, minute: Int) {
        timeInteractor.setTime(hour, minute)
        resetShortcut()
    }

    override fun setDate(year: Int, month: Int, day: Int) {
        timeInteractor.setDate(year, month, day)
        resetShortcut()
    }

    /**
     * Position 0 means departure and 1 means arrival; for example, 1 shows the arrive shortcuts
     * and sets pendingBy to ARRIVAL. Any other position changes neither, yet the shortcut is still
     * reset.
     */
    override fun setDepartureOrArrival(position: Int) {
        when (position) {
            0 -> {
                timePickerView.showDepartShortcuts()
                timeInteractor.pendingBy = Direction.DEPARTURE
            }
            1 -> {
                timePickerView.showArriveShortcuts()
                timeInteractor.pendingBy = Direction.ARRIVAL
            }
        }
        resetShortcut()
    }

    override fun selectFirstShortcut() {
        timePickerView.clearSelections()
        // This when is an expression and must be exhaustive, so a new Direction value would stop
        // compilation here and in the other two shortcut methods.
        val shortcut = when (timeInteractor.pendingBy) {
            Direction.DEPARTURE -> {
                timeInteractor.setToNow()
                TimePickerShortcutEnum.DEPART_FIRST
            }
            Direction.ARRIVAL -> {
                timeInteractor.addMinutes(30)
                TimePickerShortcutEnum.ARRIVE_FIRST
            }
        }

        timeInteractor.shortcut = shortcut
        timePickerView.selectDepartFirst()
    }

    override fun onBack() {
        timeInteractor.commit()
        mainScreenRouter.hideStatusBar()
    }

    override fun selectThirdShortcut() {
        timePickerView.clearSelections()
        val shortcut = when (timeInteractor.pendingBy) {
            Direction.DEPARTURE -> {
                timeInteractor.addMinutes(30)
                TimePickerShortcutEnum.DEPART_THIRD
            }
            Direction.ARRIVAL -> {
                timeInteractor.addMinutes(90)
                TimePickerShortcutEnum.ARRIVE_THIRD
            }
        }

        timeInteractor.shortcut = shortcut
        timePickerView.selectDepartThird()
    }

    override fun openDatePicker() {
        timePickerView.showDatePicker(timeInteractor.year, timeInteractor.month, timeInteractor.day)
    }

    override fun resetToNow() {
        timePickerView.clearSelections()
        timeInteractor.nextDay()
        resetShortcut()
    }

    /**
     * Offsets by position: departure adds 15 minutes here and 30 in the third shortcut, while
     * arrival adds 60 here and 90 in the third.
     */
    override fun selectSecondShortcut() {
        timePickerView.clearSelections()
        val shortcut = when (timeInteractor.pendingBy) {
            Direction.DEPARTURE -> {
                timeInteractor.addMinutes(15)
                TimePickerShortcutEnum.DEPART_SECOND
            }
            Direction.ARRIVAL -> {
                timeInteractor.addMinutes(60)
                TimePickerShortcutEnum.ARRIVE_SECOND
            }
        }

        timeInteractor.shortcut = shortcut
        timePickerView.selectDepartSecond()
    }

    override fun confirm() {
        // Pending changes are reverted here, before the cancel event is tracked.
        timeInteractor.revert()
        analyticsSender.cancelTimeChange()
    }

    override fun onReset() {
        timePickerView.slideInFromLeft()
        timeInteractor.previousDay()
        resetShortcut()
    }

    /**
     * Dismissing tells the router a back action happened and logs a cancel, without calling commit
     * or revert on the interactor.
     */
    override fun onDismiss() {
        mainScreenRouter.notifyBackActionPerformed()
        analyticsSender.cancelTimeChange()
    }

    /**
     * Seeds the time dialog with the interactor's current hour and minute.
     */
    override fun openTimePicker() {
        timePickerView.showTimePicker(timeInteractor.hour, timeInteractor.minute)
    }
}
