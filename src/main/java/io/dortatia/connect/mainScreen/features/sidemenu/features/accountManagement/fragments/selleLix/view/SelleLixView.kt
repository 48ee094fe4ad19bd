/*
 * Lets the presenter ask its screen to launch an external Intent, as openEmailApp does.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view

import android.content.Intent
import app.accountmanagement.di.AccountManagementHost

interface SelleLixView : AccountManagementHost {

    fun startExternalIntent(intent: Intent)
}
