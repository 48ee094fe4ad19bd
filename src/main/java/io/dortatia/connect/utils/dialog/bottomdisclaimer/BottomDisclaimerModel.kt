/*
 * Content for BottomDisclaimerDialog: a nullable icon, plain title and subtitle, spannable button
 * texts and the positive button's accessibility action string.
 */
package io.dortatia.connect.utils.dialog.bottomdisclaimer

import android.text.SpannableStringBuilder
import androidx.annotation.DrawableRes

data class BottomDisclaimerModel (
  @DrawableRes val icon: Int?,
  val title: String,
  val subtitle: String,
  val positiveButtonText: SpannableStringBuilder,
  val negativeButtonText: SpannableStringBuilder,
  val positiveButtonClickAction: String
)
