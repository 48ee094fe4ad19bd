package io.dortatia.connect.mainScreen.features.quariRix.view

import io.dortatia.connect.mainScreen.features.quariRix.model.UpcomingRideModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

/**
 * Contract for the screen listing upcoming rides.
 */
interface QuariRixView : MainScreenViewBase {

    /**
     * Passes upcoming ride data to the view to be rendered by it.
     *
     * @param quariRix The model containing data to render.
     */
    fun showQuariRix(quariRix: List<UpcomingRideModel>)

    /**
     * Notifies the view that it should show its empty state.
     */
    fun showEmptyState()

    /**
     * Notifies the view that it should hide the loading UI.
     */
    fun hideLoading()
}
