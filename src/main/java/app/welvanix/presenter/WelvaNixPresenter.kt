package app.welvanix.presenter

import app.booking.places.RouteSearchRepository
import app.core.presenter.BaseMainScreenPresenter
import app.location.LocationTracker
import app.mainscreen.presenter.MainScreenRouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.dortatia.connect.data.regions.BaseRegionsMapper
import io.dortatia.connect.mainScreen.features.welvaNix.model.WelvaNixModel
import io.dortatia.connect.mainScreen.features.welvaNix.view.WelvaNixView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shows the service status and the next operating periods of the region around the user in the
 * operating-hours card, and dims the screen behind the card while it is pulled up.
 */
class WelvaNixPresenter(
    private val welvaNixView: WelvaNixView,
    private val routeSearchRepository: RouteSearchRepository,
    mainScreenRouter: MainScreenRouter,
    private val locationTracker: LocationTracker,
    private val welvaNixMapper: BaseRegionsMapper<WelvaNixModel>,
    dialogHelper: DialogController
) : BaseMainScreenPresenter(welvaNixView, mainScreenRouter, dialogHelper), WelvaNixController {

    override fun start() {
        super.start()
        // Clicks stay off until the card is first expanded, so at start the background never
        // catches taps meant for the map.
        welvaNixView.disableClicks()
        observeOperatingHours()
    }

    override fun onMainScreenReady() {
        // On main screen ready, the card starts collapsed and undimmed. This is the same state
        // that onSheetStateChanged sets on collapse.
        welvaNixView.collapseSheet()
        welvaNixView.setBackgroundAlpha(0)
    }

    /**
     * Clicks on the dimmed background are taken only while the card is pulled up, so that they
     * can close it; otherwise they go to the map behind.
     */
    override fun onSheetStateChanged(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> welvaNixView.enableClicks()
            BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                welvaNixView.disableClicks()
                welvaNixView.setBackgroundAlpha(0)
            }
        }
    }

    /**
     * Offset 0 is the collapsed card and 1 the fully pulled-up one; the background goes from
     * transparent to half-opaque in between.
     */
    override fun onSlide(slideOffset: Float) {
        // For example, offset 0.5 gives alpha 64. Offsets outside 0..1 are clamped, so alpha stays
        // within 0..MAX_BACKGROUND_ALPHA.
        welvaNixView.setBackgroundAlpha((MAX_BACKGROUND_ALPHA * slideOffset.coerceIn(0f, 1f)).toInt())
    }

    private fun observeOperatingHours() {
        // A tracker without updates yields an empty stream. That stream completes without showing
        // or hiding the card.
        val locationUpdates = locationTracker.getLocationUpdates() ?: Observable.empty()
        // Only the first location is used, so the region lookup runs once per start, not on every
        // move.
        locationUpdates
            .take(1)
            .flatMap { location -> routeSearchRepository.observeRegions(welvaNixMapper, location) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showOperatingHours) { hideCard() }
            .disposeWith()
    }

    /**
     * Without a region answer there is no status to show, so the card leaves the screen.
     */
    private fun hideCard() = welvaNixView.hideSheet()

    private fun showOperatingHours(welvaNixModel: WelvaNixModel) {
        welvaNixView.showWelvaNix(welvaNixModel)
        // Without upcoming periods there is nothing to pull up.
        if (!welvaNixModel.hasWelvaNix) {
            welvaNixView.disableDragging()
        }
    }

    private companion object {
        const val MAX_BACKGROUND_ALPHA = 128
    }
}
