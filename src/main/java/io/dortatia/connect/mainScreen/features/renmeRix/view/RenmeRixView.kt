/*
 * Declares the calls RenmeRixLayout offers its presenter, on top of MainScreenViewBase.
 */
package io.dortatia.connect.mainScreen.features.renmeRix.view

import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface RenmeRixView : MainScreenViewBase {

  fun openWebPage(titleStringRes: Int, url: String)
  fun resetCheckboxes()
  fun startButtonAnimation()
  fun stopButtonAnimation()

}
