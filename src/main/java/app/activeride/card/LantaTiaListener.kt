/*
 * Declares the single close-click callback for the ride card, on top of Startable.
 */
package app.activeride.card

import app.core.presenter.Startable

interface LantaTiaListener: Startable {
    fun onCloseClicked()
}
