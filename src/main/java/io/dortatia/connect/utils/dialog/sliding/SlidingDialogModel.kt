/*
 * Content for SlidingDialog; a null icon, title or button text leaves that view's content unset.
 */
package io.dortatia.connect.utils.dialog.sliding

import androidx.annotation.DrawableRes

data class SlidingDialogModel(
  @DrawableRes val icon: Int?,
  val title: String?,
  val message: String,
  val primaryButtonText: String?,
  val secondaryButtonText: String?
)
