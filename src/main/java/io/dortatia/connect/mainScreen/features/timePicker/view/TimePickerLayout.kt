/*
 * Shows a screen for choosing a trip date and time as a departure or arrival, and passes user
 * actions to an injected presenter, which calls back through TimePickerView to update the widgets.
 * Construction inflates the layout, styles it, wires listeners and accessibility labels, then
 * starts the presenter, so the presenter must already be injected by then. Tabs, the inline time
 * picker, the shortcut buttons, the date text and two bottom-sheet dialogs all report to the
 * presenter. The dialogs return their results through onTimeSet and onDateSet. Views are found by
 * id once and kept in a cache.
 */
package io.dortatia.connect.mainScreen.features.timePicker.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextSwitcher
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.timepicker.di.TimePickerComponent
import app.timepicker.di.TimePickerModule
import app.timePicker.injection.TimePickerPresenterContract
import com.google.android.material.tabs.TabLayout
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog as d_2
import io.dortatia.connect.mainScreen.features.timePicker.model.TimeModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.removeClickAccessibilityAction
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import java.util.Calendar
import javax.inject.Inject

/**
 * Listens for results from both bottom-sheet dialogs it opens and hands each result straight to
 * the presenter.
 */
class TimePickerLayout(
  context: Context,
  attrs: AttributeSet
) : ConstraintLayout(context, attrs),
  TimePickerView,
  d_2.OnDateSetListener,
  com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog.OnTimeSetListener {
  /**
   * Builds the component with this layout as the module's view and injects timePickerPresenter;
   * this must happen before setUp reaches timePickerPresenter.start(), because reading an unset
   * lateinit property throws.
   */
  override fun View.onViewInflated() {
    TimePickerComponent.builder()
      .appComponent(getComponent())
      .timePickerModule(TimePickerModule(this@TimePickerLayout))
      .build()
      .inject(this@TimePickerLayout)
  }

  @Inject
  lateinit var timePickerPresenter: TimePickerPresenterContract

  /**
   * Filled lazily by findViewCached and never cleared, so it keeps found views for the life of
   * this layout.
   */
  private val viewCache = mutableMapOf<Int, View>()

  init {
    setUp(context)
  }

  private fun setUp(context: Context) {
    inflateLayout(this, context)
    applyDefaultStyle()
    setUpListeners()
    applyAccessibilityLabels()
    timePickerPresenter.start()
  }

  private fun applyDefaultStyle() {
    setBackgroundResource(R.color.background_primary)
    // A clickable layout consumes taps on its empty areas instead of passing them on; the
    // container is hidden from accessibility, but its children stay reachable.
    isClickable = true
    isFocusable = true
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  private fun setUpListeners() {
    (findViewCached(ViewIds.departArriveTabs) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabReselected(tab: TabLayout.Tab) {
        // nop
      }

      // Position 0 is the depart tab and 1 the arrive tab, the same as in getDepartTab and
      // getArriveTab.
      override fun onTabSelected(tab: TabLayout.Tab) {
        updateTabState(tab)
        timePickerPresenter.setDepartureOrArrival(tab.position)
      }

      // The tab that lost selection becomes clickable again and gets back its select action.
      override fun onTabUnselected(tab: TabLayout.Tab) {
        updateTabState(tab)
      }
    })

    (findViewCached(ViewIds.timePicker) as TimePicker).setIs24HourView(true)
    (findViewCached(ViewIds.timePicker) as TimePicker).setOnTimeChangedListener {
        // Fires on each change to the hour or minute, including changes made by showTime.
        _, hour, minute ->
      timePickerPresenter.setTime(hour, minute)
    }
    (findViewCached(ViewIds.timePicker) as TimePicker).setOnClickListener {
      timePickerPresenter.openTimePicker()
    }

    (findViewCached(ViewIds.firstShortcutButton) as Button).setOnClickListener {
      timePickerPresenter.selectFirstShortcut()
    }
    (findViewCached(ViewIds.secondShortcutButton) as Button).setOnClickListener {
      timePickerPresenter.selectSecondShortcut()
    }
    (findViewCached(ViewIds.thirdShortcutButton) as Button).setOnClickListener {
      timePickerPresenter.selectThirdShortcut()
    }
    (findViewCached(ViewIds.resetButton) as Button).setOnClickListener {
      timePickerPresenter.onReset()
    }
    (findViewCached(ViewIds.nowButton) as Button).setOnClickListener {
      timePickerPresenter.resetToNow()
    }
    (findViewCached(ViewIds.dayTimePickerTextSwitcher) as TextSwitcher).setOnClickListener {
      timePickerPresenter.openDatePicker()
    }
    (findViewCached(ViewIds.closeTimePickerScreenButton) as ImageButton).setOnClickListener {
      timePickerPresenter.onDismiss()
    }
    (findViewCached(ViewIds.searchButton) as Button).setOnClickListener {
      timePickerPresenter.onBack()
    }
  }

  private fun applyAccessibilityLabels() {
    (findViewCached(ViewIds.closeTimePickerScreenButton) as ImageButton).setAccessibilityActionFromResource(
      R.string.go_back_action
    )
    // Sets the starting state of both tabs, since the listener only runs on later selection
    // changes.
    getDepartTab()?.let { updateTabState(it) }
    getArriveTab()?.let { updateTabState(it) }
    (findViewCached(ViewIds.dayTimePickerTextSwitcher) as TextSwitcher).setAccessibilityActionFromResource(
      R.string.select_day_button_action
    )
    (findViewCached(ViewIds.searchButton) as Button).setAccessibilityActionFromResource(
      R.string.adjust_search_button_action
    )
    (findViewCached(ViewIds.timePicker) as TimePicker).accessibilityDelegate = IgnoreTextChangedDelegate()
  }

  /**
   * The selected tab becomes unclickable and loses its click action, so screen readers do not
   * offer to select it again.
   */
  private fun updateTabState(tab: TabLayout.Tab) {
    if (tab.isSelected) {
      tab.view.isClickable = false
      tab.view.removeClickAccessibilityAction()
    } else {
      tab.view.isClickable = true
      tab.view.setAccessibilityActionFromResource(R.string.select_tab_action)
    }
  }

  /**
   * getTabAt returns null if there are fewer tabs, and callers then skip the tab.
   */
  private fun getDepartTab() = (findViewCached(ViewIds.departArriveTabs) as TabLayout).getTabAt(0)

  private fun getArriveTab() = (findViewCached(ViewIds.departArriveTabs) as TabLayout).getTabAt(1)

  override fun onDestroy() {
    super.onDestroy()
    // Tells the presenter that the screen is closing, after the base teardown.
    timePickerPresenter.onDismiss()
  }

  override fun View.getLayoutId() = R.layout.feature_time_picker

  override fun onTimeSet(view: ViewGroup?, hourOfDay: Int, minute: Int) =
    timePickerPresenter.setTime(hourOfDay, minute)

  override fun onDateSet(dialog: d_2?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
    timePickerPresenter.setDate(year, monthOfYear, dayOfMonth)
  }

  /**
   * Does nothing when no host activity is found, and the chosen time comes back through onTimeSet.
   * The dialog follows the device's 24-hour setting, while the inline picker is always 24-hour.
   */
  override fun showTimePicker(hour: Int, minute: Int) {
    getHostActivity(this)?.let {
      val pickerDialog = com.philliphsu.bottomsheetpickers.time.grid.GridTimePickerDialog.newInstance(
        this,
        hour,
        minute,
        android.text.format.DateFormat.is24HourFormat(
          it
        )
      )
      pickerDialog.show(it.supportFragmentManager, "GridTimePickerDialog")
    }
  }

  override fun showDatePicker(year: Int, month: Int, day: Int) {
    getHostActivity(this)?.let {
      val datePickerDialog = d_2.newInstance(this, year, month, day)
      // The current moment is the lower bound, so days before today cannot be picked.
      datePickerDialog.setMinDate(Calendar.getInstance())
      datePickerDialog.show(it.supportFragmentManager, "DatePickerDialog")
    }
  }

  override fun showDepartShortcuts() {
    // If arrive is selected, this runs onTabSelected and so calls setDepartureOrArrival(0). If
    // depart is already selected, only the empty onTabReselected runs, so the presenter is not
    // called again.
    getDepartTab()?.select()
    (findViewCached(ViewIds.firstShortcutButton) as Button).text =
      resources.getString(R.string.depart_first_shortcut)
    (findViewCached(ViewIds.secondShortcutButton) as Button).text =
      resources.getString(R.string.depart_second_shortcut)
    (findViewCached(ViewIds.thirdShortcutButton) as Button).text =
      resources.getString(R.string.depart_third_shortcut)
  }

  override fun showArriveShortcuts() {
    getArriveTab()?.select()
    (findViewCached(ViewIds.firstShortcutButton) as Button).text =
      resources.getString(R.string.arrive_first_shortcut)
    (findViewCached(ViewIds.secondShortcutButton) as Button).text =
      resources.getString(R.string.arrive_second_shortcut)
    (findViewCached(ViewIds.thirdShortcutButton) as Button).text =
      resources.getString(R.string.arrive_third_shortcut)
  }

  override fun showDate(dateString: String) {
    (findViewCached(ViewIds.dayTimePickerTextSwitcher) as TextSwitcher).setText(dateString)
  }

  /**
   * Each setter can fire the time-changed listener, so moving from 9:30 to 14:05 can report 14:30
   * before 14:05.
   */
  override fun showTime(timeModel: TimeModel) {
    (findViewCached(ViewIds.timePicker) as TimePicker).hour = timeModel.hour
    (findViewCached(ViewIds.timePicker) as TimePicker).minute = timeModel.minute
  }

  override fun selectDepartFirst() {
    // Clearing first keeps at most one shortcut button selected.
    clearSelections()
    (findViewCached(ViewIds.firstShortcutButton) as Button).isSelected = true
  }

  override fun selectDepartSecond() {
    clearSelections()
    (findViewCached(ViewIds.secondShortcutButton) as Button).isSelected = true
  }

  override fun selectDepartThird() {
    clearSelections()
    (findViewCached(ViewIds.thirdShortcutButton) as Button).isSelected = true
  }

  override fun clearSelections() {
    (findViewCached(ViewIds.firstShortcutButton) as Button).isSelected = false
    (findViewCached(ViewIds.secondShortcutButton) as Button).isSelected = false
    (findViewCached(ViewIds.thirdShortcutButton) as Button).isSelected = false
  }

  /**
   * Controls whether the resetButton view accepts clicks.
   */
  override fun enableConfirmButton() {
    (findViewCached(ViewIds.resetButton) as Button).isEnabled = true
  }

  override fun disableConfirmButton() {
    (findViewCached(ViewIds.resetButton) as Button).isEnabled = false
  }

  /**
   * Sets the animation for the switcher's next setText, so it must be called before showDate for
   * that change to slide in from the left.
   */
  override fun slideInFromLeft() {
    (findViewCached(ViewIds.dayTimePickerTextSwitcher) as TextSwitcher)
      .setInAnimation(context, R.anim.anim_slide_in_left)
  }

  override fun slideInFromRight() {
    (findViewCached(ViewIds.dayTimePickerTextSwitcher) as TextSwitcher)
      .setInAnimation(context, R.anim.anim_slide_in_right)
  }

  /**
   * Returns the cached view, or finds the view and stores it. Ids that are not in the layout give
   * null and are searched again on each call, and callers that cast that null with as will throw.
   */
  fun findViewCached(id: Int): View? =
    viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

  // Keeps the time picker from announcing text changes to accessibility services
  internal class IgnoreTextChangedDelegate : View.AccessibilityDelegate() {
    override fun onRequestSendAccessibilityEvent(
      host: ViewGroup,
      child: View,
      event: AccessibilityEvent
    ): Boolean {
      // Returning false stops a child's text change from reaching accessibility services, so
      // scrolling the hour from 9 to 10 is not read aloud. Other events, such as focus changes,
      // take the default path.
      return if (event.eventType == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) {
        false
      } else {
        super.onRequestSendAccessibilityEvent(host, child, event)
      }
    }
  }
}
