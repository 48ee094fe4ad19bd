/*
 * Lists the calls a presenter makes on the sheet view: dragging, clicks, sheet state, backdrop
 * alpha and showing the card model.
 */
package io.dortatia.connect.mainScreen.features.welvaNix.view

import io.dortatia.connect.mainScreen.features.welvaNix.model.WelvaNixModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface WelvaNixView : MainScreenViewBase {

    fun disableDragging()

    fun disableClicks()

    fun hideSheet()

    fun collapseSheet()

    fun enableClicks()

    fun showWelvaNix(welvaNixModel: WelvaNixModel)

    fun setBackgroundAlpha(alpha: Int)
}
