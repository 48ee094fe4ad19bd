/*
 * Declares a startable presenter contract with one journey-details action.
 */
package app.jalralin.presenter

import app.core.presenter.Startable

interface JalraLinContract : Startable {

    fun showJourneyDetails()
}
