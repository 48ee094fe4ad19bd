/*
 * Declares the planner screen's commands to its view, on top of MainScreenViewBase. Every method
 * returns Unit, so the view reports nothing back and its caller sets the call order.
 */
package io.dortatia.connect.mainScreen.features.planner.view

import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface PlannerView: MainScreenViewBase {
    fun showDatePicker()
    fun showTimePicker()
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun showEmptyState()
    fun showDepartureTime()
    fun showAddressSuggestions()
    /**
     * Only this method and showPriceText pass text. The other show methods carry no data.
     */
    fun showOriginAddress(address: String)
    fun showDestinationAddress()
    fun clearSearchFields()
    fun showRouteList()
    fun dismissPlanner()
    fun hideRoutes()
    fun hidePlannerPanel()
    fun showPaymentMethod()
    fun showPassengerCount()
    /**
     * The map takes one padding value for both sides horizontally and one for both vertically.
     */
    fun setMapPadding(horizontalPadding: Int, verticalPadding: Int)
    fun showPriceText(price: String)
    fun showTariffInfo()
    fun hideTariffInfo()
    fun showRideDetails()
    fun hideRideDetails()
    fun showRequestButton()
    fun showNoRoutesMessage()
    fun showCurrentLocation()
    fun hideKeyboard()
}
