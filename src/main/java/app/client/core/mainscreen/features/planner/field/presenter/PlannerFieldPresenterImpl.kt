/*
 * Drives a place-search text field by turning the view's focus, text and clear events into at most
 * one live repository request. Empty text, or text that trims to fewer than three characters,
 * loads the repository's place list; longer text runs a search. Both paths keep their Disposable
 * in searchSubscription and dispose the previous one first. Results arrive on the Android main
 * thread. Failures go through errorMapper to showError, with a retry that repeats the same
 * request.
 */
package app.client.core.mainscreen.features.planner.field.presenter

import app.error.mapper.ErrorMapper
import app.core.presenter.BaseMainScreenPresenter
import app.booking.places.RouteSearchRepository
import app.mainscreen.presenter.MainScreenRouter
import io.dortatia.connect.data.autocomplete.Place
import io.dortatia.connect.data.autocomplete.SuggestionListWrapper
import io.dortatia.connect.mainScreen.features.planner.plannerField.view.PlannerFieldView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class PlannerFieldPresenterImpl(
    plannerFieldView: PlannerFieldView,
    mainScreenInteractor: RouteSearchRepository,
    errorMapper: ErrorMapper,
    mainScreenRouter: MainScreenRouter,
    dialogHelper: DialogController
) : BaseMainScreenPresenter(plannerFieldView, mainScreenRouter, dialogHelper), PlannerFieldPresenter {

    override fun onMainScreenReady() {
    }

    private val view: PlannerFieldView = plannerFieldView
    private val interactor: RouteSearchRepository = mainScreenInteractor
    private val errorMapper: ErrorMapper = errorMapper

    /**
     * Starts as an already-disposed Disposable, so the first dispose() on any path does nothing
     * and the field is never null.
     */
    private var searchSubscription: Disposable = Disposables.disposed()

    /**
     * Gaining focus re-runs the query rules on the field's current text. Losing focus hides the
     * icon and cancels whichever load or search is still pending.
     */
    override fun onFocusChanged(hasFocus: Boolean, text: String) {
        if (hasFocus) {
            onQueryChanged(text)
        } else {
            view.hideIcon()
            searchSubscription.dispose()
        }
    }

    private fun loadPlaces() {
        // Disposing first keeps only one request live, so a slower earlier response cannot arrive
        // after a newer one.
        searchSubscription.dispose()
        searchSubscription =
                interactor.observePlaces()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { onPlacesLoaded(it) },
                                { handlePlacesError(it) })
        searchSubscription.disposeWith()
    }

    private fun onPlacesLoaded(it: List<Place>) {}

    /**
     * Example: "  ab " is not empty, so the icon shows, but it trims to "ab" (length 2) and places
     * are loaded; "abc" runs a search. Whitespace-only text also shows the icon and then loads
     * places.
     */
    override fun onQueryChanged(text: String) {
        if (text.isEmpty()) {
            view.hideIcon()
            loadPlaces()
        } else {
            val trimmedQuery = text.trim()
            view.showIcon()
            if (trimmedQuery.length >= 3) {
                searchPlaces(trimmedQuery)
            } else {
                loadPlaces()
            }
        }
    }

    /**
     * Only clears the view's text; no request is started or cancelled here.
     */
    override fun onClearClicked() {
        view.clearText()
    }

    private fun searchPlaces(query: String) {
        searchSubscription.dispose()
        searchSubscription =
                interactor.searchPlaces(query)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { onSearchResult(it) },
                                { handleSearchError(query, it) })
        searchSubscription.disposeWith()
    }

    private fun onSearchResult(it: SuggestionListWrapper) {}

    private fun handlePlacesError(exception: Throwable) {
        showError(errorMapper.mapThrowable(exception)) {
            loadPlaces()
        }
    }

    /**
     * The retry reuses the query captured when this search failed, not whatever the field holds
     * when the user retries.
     */
    private fun handleSearchError(query: String, exception: Throwable) {
        showError(errorMapper.mapThrowable(exception)) {
            searchPlaces(query)
        }
    }

    companion object
}
