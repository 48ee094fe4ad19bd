/*
 * Extends Startable with a callback for a tapped bubble, identified by its type.
 */
package app.bubbles.interactor

import app.core.presenter.Startable
import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleType

interface BubbleActions : Startable {

    fun onBubbleClicked(bubbleType: BubbleType)
}
