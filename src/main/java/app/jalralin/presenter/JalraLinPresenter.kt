/*
 * Drives a view that lists a selected route's segments after the first two. On start it subscribes
 * to route selections from the router. Each selection is mapped to vertical models and pushed to
 * the view. The view is shown at once if the main screen is in START or SIDE_MENU, or otherwise
 * once the state later reaches one of those. Subscriptions go through addDisposable, so their
 * lifetime follows the base presenter, and asking for journey details hides the view.
 */
package app.jalralin.presenter

import app.core.presenter.BaseMainScreenPresenter
import app.di.factory.SegmentVerticalMapper
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import io.dortatia.connect.data.routes.isWheelchairRoute
import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class JalraLinPresenter(private val jalraLinView: JalraLinView,
                                private val segmentsVerticalModelMapper: SegmentVerticalMapper,
                                private val mainScreenRouter: MainScreenRouter,
                                dialogHelper: DialogController) : BaseMainScreenPresenter(jalraLinView, mainScreenRouter, dialogHelper), JalraLinContract {

    override fun start() {
        super.start()
        // Each call to start adds another route subscription alongside any earlier ones.
        subscribeToRoutes()
    }

    override fun showJourneyDetails() {
        jalraLinView.hide()
    }

    private fun subscribeToRoutes() {
        addDisposable(mainScreenRouter.observeRouteSelection()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { route ->
                // the first two segments of the route are left out
                val segments = route.segments.toList().drop(2)
                val viewModelSegments = segmentsVerticalModelMapper.toVerticalModels(segments, route.isWheelchairRoute())
                // Segments are set before the visibility decision, so the view has content whether
                // it appears now or later.
                jalraLinView.showSegments(viewModelSegments)

                when (mainScreenRouter.getCurrentState()) {
                    MainScreenState.START, MainScreenState.SIDE_MENU -> {
                        jalraLinView.show()
                    }

                    else -> {
                        // Each selection made outside START or SIDE_MENU adds another one-shot
                        // state subscription, so several can be pending, and each one calls show
                        // once.
                        subscribeToMainScreenState()
                    }
                }
            })
    }

    // Shows the view once, as soon as the main screen reaches START or SIDE_MENU
    private fun subscribeToMainScreenState() {
        // take(1) ends the subscription after the first matching state, so later state changes do
        // not show the view again.
        addDisposable(mainScreenRouter.observeState()
            .filter { killState ->
                killState == MainScreenState.START || killState == MainScreenState.SIDE_MENU
            }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                jalraLinView.show()
            })
    }

    /**
     * Nothing happens here; visibility is driven only by route and state events.
     */
    override fun onMainScreenReady() {
        // no implementation
    }
}
