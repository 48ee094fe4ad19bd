/*
 * Keeps the main screen's bubbles, an options bubble and a time bubble, and pushes the whole list
 * to BubblesView after every change. start() seeds both bubbles and then subscribes to router
 * events. Options clicks, favorite clicks and automatic searches replace the time bubble with a
 * blank one. Close clicks rebuild both bubbles from the selected date and the recent queries.
 * updateBubble stores at most one bubble per type, so a refresh replaces an entry in place and
 * keeps its position. Subscriptions go through addDisposable, so the base presenter owns their
 * lifetime.
 */
package app.bubbles.interactor

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.view.accessibility.AccessibilityNodeInfo
import app.booking.places.RouteSearchRepository
import app.config.AppConfig
import app.connect.session.ConnectSession
import app.core.presenter.BaseMainScreenPresenter
import app.mainscreen.presenter.MainScreenRouter
import timepicker.mapper.CalendarMapper
import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleModel
import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleType
import io.dortatia.connect.mainScreen.features.bubbles.view.BubblesView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.time.TimePicker
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class BubblePresenter(
    private val bubblesView: BubblesView,
    private val mainScreenInteractor: RouteSearchRepository,
    private val mainScreenRouter: MainScreenRouter,
    private val timeInteractor: TimePicker,
    private val bubbleCalendarMapper: CalendarMapper<BubbleModel>,
    private val backendConfigurationInteractor: ConnectSession,
    private val appConfiguration: AppConfig,
    private val resources: Resources,
    dialogHelper: DialogController
) : BaseMainScreenPresenter(bubblesView, mainScreenRouter, dialogHelper), BubbleActions {

    /**
     * Holds at most one entry per BubbleType, kept in the order in which each type first appeared.
     */
    private val bubbles = mutableListOf<BubbleModel>()

    /**
     * Options goes first, so when both bubbles pass their checks at start the options bubble sits
     * at index 0.
     */
    private fun addInitialBubbles() {
        addOptionsBubble()
        addCalendarTimeBubble()
    }

    /**
     * Has a blank label, a blank announcement and no accessibility action, leaving only the time
     * picker icon. It is still subject to the search-by-time check.
     */
    private fun addEmptyTimeBubble() {
        showTimeBubble(BubbleModel(SpannableStringBuilder(""), "", null, R.drawable.icon_time_picker, BubbleType.TIME_BUBBLE))
    }

    /**
     * The label comes from the time picker's selected date, run through the injected calendar
     * mapper.
     */
    private fun addCalendarTimeBubble() {
        showTimeBubble(timeInteractor.mapSelectedDate(bubbleCalendarMapper))
    }

    private fun addOptionsBubble() {
        // Without bookable options, nothing is added or removed, so an options bubble added
        // earlier stays in the list.
        if (backendConfigurationInteractor.hasBookableOptions()) {
            val recentQueriesSize = mainScreenInteractor.getRecentQueries().size
            // For example, 3 recent queries give the dot text "3", while 0 queries give null.
            val notificationDotText = if (recentQueriesSize > 0) recentQueriesSize.toString() else null

            val optionsLabel = resources.getString(R.string.options)
            val optionsDescription = resources.getString(R.string.select_options_for_your_ride)
            val optionsMessage = SpannableStringBuilder(optionsLabel)

            val bubbleAccessibilityActions =
                AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    optionsDescription
                )

            val type = BubbleType.OPTIONS_BUBBLE
            // The short label doubles as the announcement, while the click action speaks the
            // longer options description.
            updateBubble(type, BubbleModel(optionsMessage, optionsMessage.toString(), bubbleAccessibilityActions, R.drawable.icon_options, type, notificationDotText))
        }
    }

    private fun updateBubble(type: BubbleType, model: BubbleModel) {
        val currentBubbleModel = bubbles.find { bubbleModel -> bubbleModel.type == type }
        // Finds the first entry of this type; -1 means the type is not in the list yet and gets
        // appended.
        val index = if (currentBubbleModel != null) bubbles.indexOf(currentBubbleModel) else -1

        if (index == -1) {
            bubbles.add(model)
        } else {
            bubbles[index] = model
        }

        // Passes the presenter's own mutable list by reference, not a copy.
        bubblesView.showBubbles(bubbles)
    }

    private fun showTimeBubble(model: BubbleModel) {
        // When search by time is not allowed, the time bubble is neither added nor refreshed, and
        // one already shown stays unchanged.
        if (backendConfigurationInteractor.isSearchByTimeAllowed()) {
            updateBubble(BubbleType.TIME_BUBBLE, model)
        }
    }

    private fun observeDepartureBubble() {
        // Each options click blanks the time bubble.
        val disposable = mainScreenRouter.observeOptionsClicks()
            .subscribe { addEmptyTimeBubble() }
        addDisposable(disposable)
    }

    private fun observeRouteBubble() {
        // Each close click starts its own 100 ms timer, so several quick clicks each refresh both
        // bubbles once on the main thread.
        val disposable = mainScreenRouter.observeCloseClicks()
            .subscribe {
                // Refresh both bubbles on the main thread after a short delay
                Single.just(Unit)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ ->
                        addCalendarTimeBubble()
                        // Re-reads the recent-query count, so the dot reflects queries made since
                        // the last refresh.
                        addOptionsBubble()
                    }
            }
        addDisposable(disposable)
    }

    private fun observeTimeBubble() {
        // Automatic-search values are mapped to Unit, so the two streams share one element type
        // for mergeWith. Either stream blanks the time bubble.
        val disposable = mainScreenRouter.observeFavoriteClicks()
            .mergeWith(mainScreenRouter.observeAutomaticSearch().map { })
            .subscribe { addEmptyTimeBubble() }
        addDisposable(disposable)
    }

    /**
     * Time taps open the comparison bar and options taps call hideRenmeRix; every other type is
     * ignored.
     */
    override fun onBubbleClicked(bubbleType: BubbleType) {
        when (bubbleType) {
            BubbleType.TIME_BUBBLE -> mainScreenRouter.showComparisonBar()
            BubbleType.OPTIONS_BUBBLE -> mainScreenRouter.hideRenmeRix()
            else -> Unit
        }
    }

    override fun start() {
        super.start()
        // Seeding happens before the subscriptions, so the initial bubbles are in the list before
        // any router event can change them.
        addInitialBubbles()
        observeRouteBubble()
        observeTimeBubble()
        observeDepartureBubble()
    }

    /**
     * Left empty; all setup happens in start().
     */
    override fun onMainScreenReady() {
    }

    companion object
}
