/*
 * Drives the autocomplete bottom sheet. On start it subscribes to the place lists from the route
 * search repository, keeps the latest list for position-based clicks and shows it, and maps router
 * back and dismiss clicks to hiding and expanding the sheet. Clicks are dispatched by place type.
 * Selections without details run behind a loading dialog, with a retry on error.
 */
package app.autocomplete.presenter

import app.analytics.events.AnalyticsSender
import app.booking.places.RouteSearchRepository
import app.core.presenter.BaseMainScreenPresenter
import app.error.mapper.ErrorMapper
import app.location.LocationPermissionManager
import app.mainscreen.presenter.MainScreenRouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.dortatia.connect.data.autocomplete.BasePlaceListMapper
import io.dortatia.connect.data.autocomplete.PlaceType
import io.dortatia.connect.mainScreen.features.autocomplete.model.AutocompleteModel
import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers

class AutocompletePresenter(
    private val autocompleteView: AutocompleteView,
    private val mainScreenRouter: MainScreenRouter,
    private val mainScreenInteractor: RouteSearchRepository,
    private val autocompleteModelMapper: BasePlaceListMapper<List<AutocompleteModel>>,
    private val locationSettingsManager: LocationPermissionManager,
    private val errorMapper: ErrorMapper,
    private val analyticsSender: AnalyticsSender,
    private val dialogHelper: DialogController
) : BaseMainScreenPresenter(autocompleteView, mainScreenRouter, dialogHelper), AutocompleteContract {

    /**
     * The last list shown to the view. Every position argument indexes into it, so it is replaced
     * each time showSuggestions gets a new list.
     */
    private var autocompleteModelList = listOf<AutocompleteModel>()

    override fun start() {
        super.start()
        loadAutocompleteModels()
        observeExpandBottomSheet()
        observeHideBottomSheet()
    }

    override fun onItemClick(position: Int) {
        // A stale or out-of-range position, for example after onMainScreenReady empties the list,
        // is ignored instead of throwing.
        val autocompleteModel = autocompleteModelList.getOrNull(position) ?: return
        when (autocompleteModel.type) {
            PlaceType.NORMAL,
            PlaceType.CURRENT_LOCATION,
            PlaceType.HISTORY -> {
                analyticsSender.setLocationFromList()
                // Items with details are selected at once; others first fetch their details.
                if (!autocompleteModel.hasDetails) {
                    autocompleteView.hideKeyboard()
                    selectPosition(position)
                } else {
                    mainScreenInteractor.selectDetailedPlace(position)
                }
            }
            // Without permission, the item only triggers the permission check and nothing is
            // selected.
            PlaceType.CURRENT_LOCATION_NO_PERMISSION -> locationSettingsManager.checkPermissions()
            // Set-from-map only collapses the sheet; no place is selected here.
            PlaceType.SET_FROM_MAP -> autocompleteView.collapseBottomSheet()
            else -> Unit
        }
    }

    override fun onAddressFieldClick() {
        autocompleteView.hideKeyboard()
    }

    override fun onItemTitleSelected(position: Int) {
        // Unlike onItemClick, this indexes the list directly, so the position must lie inside the
        // current list. A trailing space is appended, so the title "Main St" becomes the query
        // "Main St ".
        val query = "${autocompleteModelList[position].title} "
        mainScreenRouter.setSearchQuery(query)
    }

    override fun onBottomSheetExpand() {
        autocompleteView.expandBottomSheet()
    }

    override fun onBottomSheetStateChanged(newState: Int) {
        // Item callbacks are bound only while the sheet is fully expanded. Dragging also hides the
        // keyboard, and every other state binds the dismiss callbacks.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                autocompleteView.bindItemCallbacks()
            }
            BottomSheetBehavior.STATE_DRAGGING -> {
                autocompleteView.hideKeyboard()
                autocompleteView.bindDismissCallbacks()
            }
            else -> autocompleteView.bindDismissCallbacks()
        }
    }

    override fun onMainScreenReady() {
        // Clearing the field also turns later item clicks into no-ops until loadAutocompleteModels
        // receives a new list.
        autocompleteModelList = listOf()
        autocompleteView.showSuggestions(autocompleteModelList)
    }

    private fun selectPosition(position: Int) {
        // The dialog is dismissed on both success and error. The retry action calls this method
        // again, which shows the dialog anew and adds a fresh subscription.
        dialogHelper.showLoadingDialog()
        val observable = mainScreenInteractor.observeBookingDetails(position)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dialogHelper.dismissDialog()
            }, {
                dialogHelper.dismissDialog()
                showError(errorMapper.mapThrowable(it)) {
                    selectPosition(position)
                }
            })
        addDisposable(observable)
    }

    private fun loadAutocompleteModels() {
        // Results arrive on the main thread. The field is updated before the view, so a click
        // right after display resolves against the shown list.
        val observable = mainScreenInteractor.observePlaceLists(autocompleteModelMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { models ->
                autocompleteModelList = models
                autocompleteView.showSuggestions(models)
            }
        addDisposable(observable)
    }

    private fun observeHideBottomSheet() {
        // Back clicks from the router hide the sheet entirely.
        val observable = mainScreenRouter.observeBackClicks()
            .subscribe {
                autocompleteView.hideBottomSheet()
            }
        addDisposable(observable)
    }

    private fun observeExpandBottomSheet() {
        // Dismiss clicks from the router expand the sheet again.
        val observable = mainScreenRouter.observeDismissClicks()
            .subscribe {
                autocompleteView.expandBottomSheet()
            }
        addDisposable(observable)
    }
}
