/*
 * Contract through which the bubble presenter hands the layout a list of models to display.
 */
package io.dortatia.connect.mainScreen.features.bubbles.view

import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface BubblesView : MainScreenViewBase {
  fun showBubbles(bubbleModelList: List<BubbleModel>)
}
