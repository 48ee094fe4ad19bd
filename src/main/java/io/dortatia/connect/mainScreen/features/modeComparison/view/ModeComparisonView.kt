/*
 * The contract a presenter uses to drive the mode comparison list: offset it vertically, replace
 * its items, and show or hide it.
 */
package io.dortatia.connect.mainScreen.features.modeComparison.view

import io.dortatia.connect.mainScreen.features.modeComparison.model.ModeComparisonModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface ModeComparisonView : MainScreenViewBase {

    fun setTranslationOffset(translationY: Float)

    fun setModes(modeComparisonModels: List<ModeComparisonModel>)

    fun showList()

    fun hideList()
}
