/*
 * Drives the mode comparison list from route search results. start subscribes to mapped routes,
 * router transport mode changes, route count and automatic searches, all held through
 * addDisposable. Each route update replaces the model list and redraws it: with more than one mode
 * the list is shown, the repository's current mode is marked selected and pushed to the router,
 * and the page index becomes the bar height; otherwise the list is hidden and the index reset to
 * 0. Taps and router mode changes both write the chosen mode back to the repository, and an
 * automatic search empties and hides the list.
 */
package app.di.modecomparison.interactor

import android.content.res.Resources
import app.analytics.events.AnalyticsSender
import app.booking.places.RouteSearchRepository
import app.core.presenter.BaseMainScreenPresenter
import app.mainscreen.features.modecomparison.mapper.ModeComparisonModelMapper
import app.mainscreen.presenter.MainScreenRouter
import io.dortatia.connect.data.AutomaticSearchData
import io.dortatia.connect.mainScreen.features.modeComparison.model.ModeComparisonModel
import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode
import io.dortatia.connect.mainScreen.features.modeComparison.view.ModeComparisonView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModeComparisonPresenter(
    private val modeComparisonView: ModeComparisonView,
    private val mainScreenInteractor: RouteSearchRepository,
    private val modeComparisonModelMapper: ModeComparisonModelMapper,
    private val mainScreenRouter: MainScreenRouter,
    private val resources: Resources,
    private val analyticsSender: AnalyticsSender,
    dialogHelper: DialogController)
  : BaseMainScreenPresenter(modeComparisonView, mainScreenRouter, dialogHelper), ModeComparisonPresenterContract {

  /**
   * Replaced whole by each route update and emptied by onMainScreenReady; selection is set by
   * changing isSelected on these items in place.
   */
  private var modeComparisonModels: List<ModeComparisonModel> = emptyList()

  private fun updateView() {
    clearSelection()
    // A single mode offers no choice, so zero or one model hides the list; two or more show it.
    if (modeComparisonModels.size > 1) {
      // Mark the interactor's current transport mode as selected
      selectMode(mainScreenInteractor.getTransportMode())
      modeComparisonView.showList()
      mainScreenInteractor.getTransportMode()?.let { mainScreenRouter.setTransportMode(it) }
      // The bar's total height in pixels is passed as the page index, while the hidden case passes
      // 0.
      mainScreenRouter.setPageIndex(index = resources.getDimensionPixelSize(R.dimen.comparison_bar_total_height))
    } else {
      modeComparisonView.hideList()
      mainScreenRouter.setPageIndex(index = 0)
    }
  }

  private fun clearSelection() {
    if (modeComparisonModels.isNotEmpty())
      modeComparisonModels.forEach { it.isSelected = false }
  }

  private fun subscribeAutomaticSearch() {
    addDisposable(
        mainScreenRouter
            .observeAutomaticSearch()
            .subscribe { onAutomaticSearch(it) }
    )
  }

  private fun onAutomaticSearch(data: AutomaticSearchData) {
    // The search data is ignored; any automatic search only resets the list.
    onMainScreenReady()
  }

  private fun subscribeRouteHeight() {
    addDisposable(
        mainScreenRouter
            .observeRouteCount()
            .subscribe { onRouteHeight(routeHeight = it) }
    )
  }

  private fun onRouteHeight(routeHeight: Int) {
    // Negated so the view moves up by the emitted value, e.g. 120 gives translationY -120.
    modeComparisonView.setTranslationOffset(translationY = -routeHeight.toFloat())
  }

  /**
   * Listen to mode comparison updates from the interactor & update the view accordingly
   */
  private fun subscribeModes() {
    // Mapping runs on the io scheduler and results arrive on the main thread, because
    // onModesUpdate touches the view.
    addDisposable(
        mainScreenInteractor
            .observeRoutes(mapper = modeComparisonModelMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onModesUpdate(modes = it) }
    )
  }

  private fun onModesUpdate(modes: List<ModeComparisonModel>) {
    modeComparisonModels = modes
    updateView()
  }

  /**
   * Update our list with the most recent transport mode if it changes
   */
  private fun subscribeCurrentMode() {
    addDisposable(
        mainScreenRouter
            .observeTransportModeChanges()
            .subscribe { onCurrentMode(it) }
    )
  }

  private fun onCurrentMode(mode: TransportMode?) {
    // Cleared first so only the new mode stays selected.
    clearSelection()
    selectMode(mode)
  }

  /**
   * Select a mode in the list of modes
   */
  private fun selectMode(mode: TransportMode?) {
    // Only the first model with an equal mode is selected and its mode written back to the
    // repository; a null or unmatched mode leaves none selected, but the list is still pushed to
    // the view.
    modeComparisonModels.firstOrNull { it.mode == mode }?.apply {
      isSelected = true
      mainScreenInteractor.setTransportMode(this.mode)
    }
    modeComparisonView.setModes(modeComparisonModels)
  }

  /**
   * Subscriptions are made only here, so each further call to start adds another set of them.
   */
  override fun start() {
    super.start()
    subscribeModes()
    subscribeCurrentMode()
    subscribeRouteHeight()
    subscribeAutomaticSearch()
  }

  override fun onModeClicked(position: Int) {
    // An out-of-range position or a model with a null mode does nothing.
    modeComparisonModels.getOrNull(position)?.mode?.let {
      mainScreenInteractor.setTransportMode(it)
      mainScreenRouter.setTransportMode(it)
      analyticsSender.modeTap(it)
    }
  }

  /**
   * Empties and hides the list; the page index is left as it was.
   */
  override fun onMainScreenReady() {
    modeComparisonModels = emptyList()
    modeComparisonView.setModes(modeComparisonModels)
    modeComparisonView.hideList()
  }
}
