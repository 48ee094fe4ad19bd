/*
 * Contract for the options screen: start, back, confirm and per-row toggle events.
 */
package app.factory.optionsview

import app.core.presenter.Startable

interface OptionsPresenter : Startable {
    fun onBack()

    fun onConfirm()

    fun onOptionToggled(position: Int, selected: Boolean)
}
