/*
 * Contract for a search text field's presenter, covering focus, text and clear events.
 */
package app.client.core.mainscreen.features.planner.field.presenter

import app.core.presenter.Startable

interface PlannerFieldPresenter : Startable {

    fun onFocusChanged(hasFocus: Boolean, text: String)

    fun onQueryChanged(text: String)

    fun onClearClicked()
}
