/*
 * Startable contract for the back, phone and email actions of one screen.
 */
package app.dordefen.presentation

import app.core.presenter.Startable

interface DordeFenActions : Startable {

    fun onBackPressed()
    fun onPhoneClicked()
    fun onEmailClicked()
}
