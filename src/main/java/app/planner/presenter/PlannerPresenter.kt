/*
 * Contract for the planner panel: start, plus origin, destination, location, reset, back, hide and
 * state-change events.
 */
package app.planner.presenter

import app.core.presenter.Startable

interface PlannerPresenter : Startable {

    fun onOriginSelected()

    fun onBack()

    fun onCurrentLocationClicked()

    fun onHideFields()

    fun onResetClicked()

    fun onDestinationSelected()

    fun onStateChanged()
}
