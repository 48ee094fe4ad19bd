/*
 * Contract with a single method that takes the LegalActivity to attach.
 */
package app.di.legal

import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalActivity

interface LegalNavigator {

    fun attachView(legalActivity: LegalActivity)
}
