package io.dortatia.connect.mainScreen.features.lantaTia.view

import io.dortatia.connect.mainScreen.features.lantaTia.model.LantaTiaModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

/**
 * Operations a presenter calls on the card: show and hide animations and content setters, with
 * setHeader unanimated by default.
 */
interface LantaTiaView : MainScreenViewBase {
    fun animateOut()
    fun animateIn()
    fun setHeader(header: LantaTiaModel.Header?, animate: Boolean = false)
    fun setDropoffText(text: String?)
    fun setPickupText(text: String?)
}
