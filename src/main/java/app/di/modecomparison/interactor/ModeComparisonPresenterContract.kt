/*
 * Presenter contract for the mode comparison list: start, then handle taps.
 */
package app.di.modecomparison.interactor

import app.core.presenter.Startable

interface ModeComparisonPresenterContract : Startable {

    fun onModeClicked(position: Int)
}
