/*
 * Operations for a suspension screen: setting text for the reason, code and operator contacts,
 * toggling contact visibility, and starting an activity from a given intent.
 */
package io.dortatia.connect.mainScreen.features.dordefen.view

import android.content.Intent
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface DordeFenView : MainScreenViewBase {

    fun setSuspensionReason(reason: String)
    fun setReferenceCode(code: String)
    fun openActivity(intent: Intent)
    fun setOperatorEmailAddress(email: String)
    fun setOperatorEmailVisibility(isVisible: Boolean)
    fun setOperatorPhoneNumber(phoneNumber: String)
    fun setOperatorPhoneVisibility(isVisible: Boolean)
    fun setOperatorVisibility(isVisible: Boolean)
}
