/*
 * Keeps the planner panel's views in step with the main screen. start subscribes to the router's
 * state, click, text and scroll streams and to the repository's suggestion, default-place and
 * current-location streams, and each handler writes to the view. Several handlers route text by
 * interactor.hasPassengers(): true sends it to showPriceText, false to showOriginAddress.
 * resetPending is the one var this class holds; the state stream writes it and the
 * current-location filter reads it. Streams with observeOn touch the view on the main thread; the
 * others run on whatever thread emits.
 */
package app.planner.presenter

import app.core.presenter.BaseMainScreenPresenter
import app.booking.places.CurrentLocationSource
import app.booking.places.RouteEndpoint
import app.booking.places.RouteSearchRepository
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.data.getDisplayName
import io.dortatia.connect.mainScreen.features.planner.view.PlannerView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers

class PlannerPresenterImpl(
    plannerView: PlannerView,
    mainScreenInteractor: RouteSearchRepository,
    mainScreenRouter: MainScreenRouter,
    defaultPlacesInteractor: CurrentLocationSource,
    plannerFieldMapper: BasePlaceMapper<String>,
    dialogHelper: DialogController
) : BaseMainScreenPresenter(plannerView, mainScreenRouter, dialogHelper), PlannerPresenter {

    /**
     * Blanks both text fields through clearFields.
     */
    override fun onMainScreenReady() {
        clearFields()
    }

    private val view: PlannerView = plannerView
    private val interactor: RouteSearchRepository = mainScreenInteractor
    private val router5: MainScreenRouter = mainScreenRouter
    private val defaultPlacesInteractor: CurrentLocationSource = defaultPlacesInteractor
    private val placeMapper: BasePlaceMapper<String> = plannerFieldMapper

    /**
     * True only after an AUTOCOMPLETE state that arrived while a search was in progress, and reset
     * at the next state emission.
     */
    private var resetPending = false

    /**
     * super.start() runs first. Each subscribe call then registers one stream and hands its
     * Disposable to disposeWith.
     */
    override fun start() {
        super.start()
        subscribeMainScreenState()
        subscribeSuggestions()
        subscribePlanUpdates()
        subscribeSearchText()
        subscribeBackClicks()
        subscribeTicketInfoClicks()
        subscribeHelpClicks()
        subscribeQueryText()
        subscribeCurrentPlace()
        subscribeDefaultPlaces()
        subscribeInfoClicks()
        subscribeScrollPosition()
        subscribeAutomaticSearch()
    }

    /**
     * Reads the router's state on demand rather than from the state stream. START saves the
     * selection before the default state is drawn, and any other state does nothing.
     */
    override fun onStateChanged() {
        when (router5.getCurrentState()) {
            MainScreenState.AUTOCOMPLETE, MainScreenState.RESULTS -> { showSearchHint() }
            MainScreenState.START -> {
                interactor.saveSelection()
                showDefaultState()
            }
        }
    }

    /**
     * The keyboard is hidden only when no search is in progress, but the map is cleared either
     * way.
     */
    override fun onOriginSelected() {
        hideLoadingFields()
        interactor.setActiveEndpoint(RouteEndpoint.ORIGIN)
        interactor.clearRoutes()
        if (!router5.isSearchInProgress()) {
            view.hideKeyboard()
        }
        router5.clearMap()
    }

    override fun onResetClicked() {
        view.showDatePicker()
    }

    /**
     * Mirrors onOriginSelected for DESTINATION, except that the request button is shown instead of
     * the keyboard being hidden.
     */
    override fun onDestinationSelected() {
        hideLoadingFields()
        interactor.setActiveEndpoint(RouteEndpoint.DESTINATION)
        interactor.clearRoutes()
        if (!router5.isSearchInProgress()) {
            view.showRequestButton()
        }
        router5.clearMap()
    }

    override fun onHideFields() {
        view.hideRoutes()
    }

    override fun onCurrentLocationClicked() {
        showLocationField()
    }

    override fun onBack() {
        router5.notifyBackActionPerformed()
    }

    /**
     * Each emission's origin name goes to showPriceText and its destination name to
     * showOriginAddress, with a null display name shown as "". As in most text handlers,
     * showNoRoutesMessage comes before and showError after.
     */
    private fun subscribeAutomaticSearch() {
        router5.observeAutomaticSearch()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.showNoRoutesMessage()
                view.showPriceText(it.from.getDisplayName() ?: "")
                view.showOriginAddress(it.to.getDisplayName() ?: "")
                view.showError()
            }
            .disposeWith()
    }

    /**
     * Places are mapped to strings by placeMapper. The default state is redrawn only while a
     * search is in progress.
     */
    private fun subscribeDefaultPlaces() {
        interactor.observeDefaultPlaces(placeMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.showNoRoutesMessage()
                view.showPriceText(it)
                if (router5.isSearchInProgress()) {
                    showDefaultState()
                }
                view.showError()
            }
            .disposeWith()
    }

    /**
     * Has no observeOn, so the view is updated on the thread the router stream emits on.
     */
    private fun subscribeHelpClicks() {
        router5.observeHelpClicks()
            .subscribe {
                hideLoadingFields()
            }
            .disposeWith()
    }

    /**
     * resetPending is cleared on every emission before the branch runs. RESULTS hides the loading
     * fields and then resets the fields. AUTOCOMPLETE refreshes the current location and sets the
     * close icon and label.
     */
    private fun subscribeMainScreenState() {
        router5.observeState()
            .subscribe { state ->
                resetPending = false
                when (state) {
                    MainScreenState.START -> resetFields()

                    MainScreenState.AUTOCOMPLETE -> {
                        if (router5.isSearchInProgress()) {
                            resetPending = true
                        }
                        defaultPlacesInteractor.refreshCurrentLocation()
                        view.setMapPadding(R.drawable.icon_close_light, R.string.close)
                    }

                    MainScreenState.RESULTS -> {
                        view.setMapPadding(R.drawable.icon_back_light, R.string.back)
                        hideLoadingFields()
                        resetFields()
                    }
                }
            }
            .disposeWith()
    }

    /**
     * Emitted text goes to the price field when there are passengers, otherwise to the origin
     * field, which also dismisses the planner.
     */
    private fun subscribeQueryText() {
        router5.observeQueryText()
            .subscribe {
                view.showNoRoutesMessage()
                if (interactor.hasPassengers()) {
                    view.showPriceText(it)
                    view.showCurrentLocation()
                } else {
                    view.showOriginAddress(it)
                    view.dismissPlanner()
                }
                view.showError()
            }
            .disposeWith()
    }

    /**
     * && binds tighter than ||, so a value passes if a search is in progress, or if a reset is
     * pending with no passengers. Example: no search, resetPending true, hasPassengers true gives
     * false. The emitted value itself is ignored; only saveSelection runs.
     */
    private fun subscribeCurrentPlace() {
        defaultPlacesInteractor.observeCurrentLocation(placeMapper)
            .filter { router5.isSearchInProgress() || resetPending && !interactor.hasPassengers() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                interactor.saveSelection()
            }
            .disposeWith()
    }

    /**
     * The passenger check picks which result layout receives the suggestion text.
     */
    private fun subscribeSuggestions() {
        interactor.observeSuggestions(placeMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.showNoRoutesMessage()
                if (interactor.hasPassengers()) {
                    showOriginResult(it)
                } else {
                    showDestinationResult(it)
                }
                view.showError()
            }
            .disposeWith()
    }

    /**
     * Values are read only while a search is in progress. 4 shows the time picker, 5 shows the
     * empty state, and any other value is ignored.
     */
    private fun subscribeScrollPosition() {
        router5.observeScrollPosition()
            .filter { router5.isSearchInProgress() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    4 -> view.showTimePicker()
                    5 -> view.showEmptyState()
                }
            }
            .disposeWith()
    }

    /**
     * Reads the current values from the repository on each menu click rather than using the
     * emitted item; null becomes "".
     */
    private fun subscribePlanUpdates() {
        router5.observeMenuClicks()
            .subscribe {
                view.showNoRoutesMessage()
                if (interactor.hasPassengers()) {
                    view.showPriceText(interactor.getPlaceViewModel(placeMapper) ?: "")
                } else {
                    view.showOriginAddress(interactor.getCurrentPlace(placeMapper) ?: "")
                }
                view.showError()
            }
            .disposeWith()
    }

    private fun subscribeInfoClicks() {
        router5.observeInfoClicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showLocationField()
                router5.clearMap()
            }
            .disposeWith()
    }

    /**
     * Unlike the other text handlers, this one skips the showNoRoutesMessage and showError calls.
     */
    private fun subscribeSearchText() {
        router5.observeSearchText()
            .subscribe { text ->
                if (interactor.hasPassengers()) {
                    view.showPriceText(text)
                } else {
                    view.showOriginAddress(text)
                }
            }
            .disposeWith()
    }

    /**
     * Shared by onCurrentLocationClicked and info clicks.
     */
    private fun showLocationField() {
        if (interactor.hasPassengers()) {
            view.hideKeyboard()
        } else {
            view.showRequestButton()
        }
    }

    /**
     * Used by onStateChanged for START and by the default-places stream; branches on whether a
     * route is selected.
     */
    private fun showDefaultState() {
        if (interactor.isRouteSelected()) {
            view.showDepartureTime()
            view.showDestinationAddress()
        } else {
            view.hideTariffInfo()
            view.showAddressSuggestions()
        }
    }

    private fun subscribeTicketInfoClicks() {
        router5.observeTicketInfoClicks()
            .subscribe {
                if (interactor.hasPassengers()) {
                    view.clearSearchFields()
                } else {
                    view.showPaymentMethod()
                }
            }
            .disposeWith()
    }

    private fun subscribeBackClicks() {
        router5.observeBackClicks()
            .subscribe {
                view.showLoading()
                if (interactor.hasPassengers()) {
                    view.showRouteList()
                    view.hidePlannerPanel()
                    view.showDatePicker()
                } else {
                    view.showTariffInfo()
                    view.hideRideDetails()
                    view.hideRoutes()
                }
            }
            .disposeWith()
    }

    /**
     * Called for both START and RESULTS states.
     */
    private fun resetFields() {
        view.showLoading()
        view.hideLoading()
        view.showPassengerCount()
    }

    /**
     * Passes "" to both text fields so neither keeps an earlier address.
     */
    private fun clearFields() {
        hideLoadingFields()
        view.showNoRoutesMessage()
        view.showOriginAddress("")
        view.showPriceText("")
        view.showError()
    }

    /**
     * Shared by origin and destination selection, help clicks, the RESULTS state and clearFields.
     */
    private fun hideLoadingFields() {
        view.showRideDetails()
        view.hidePlannerPanel()
        view.hideRideDetails()
    }

    private fun showSearchHint() {
        view.showAddressSuggestions()
        view.showDestinationAddress()
    }

    /**
     * For a round trip the router shows the map; otherwise the request button is shown.
     */
    private fun showOriginResult(address: String) {
        view.showPriceText(address)
        view.showPassengerCount()
        if (interactor.isRoundTrip()) {
            router5.showMap()
        } else {
            view.showRequestButton()
        }
    }

    /**
     * For a round trip the router shows the map; otherwise the keyboard is hidden.
     */
    private fun showDestinationResult(address: String) {
        view.showOriginAddress(address)
        view.hideLoading()
        if (interactor.isRoundTrip()) {
            router5.showMap()
        } else {
            view.hideKeyboard()
        }
    }
}
