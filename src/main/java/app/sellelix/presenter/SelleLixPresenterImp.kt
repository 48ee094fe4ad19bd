/*
 * Opens an external email app. It builds the intent through IntentHelper and marks it to start in
 * a new task. If some app can resolve the intent, it hands it to the view to start; otherwise it
 * shows the no-email-app dialog.
 */
package app.sellelix.presenter

import android.content.Intent
import app.di.sidemenu.presenter.SideMenuErrorPresenter
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view.SelleLixView
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.ui.dialog.DialogController

class SelleLixPresenterImp(
        private val selleLixView: SelleLixView,
        private val intentHelper: IntentHelper,
        private val dialogHelper: DialogController
) : SideMenuErrorPresenter(dialogHelper), SelleLixPresenter {

    override fun openEmailApp() {
        intentHelper.createEmailAppIntent().let {
            // The flag is added to the same intent object that is then resolved and started.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            if (intentHelper.canResolveIntent(it)) {
                selleLixView.startExternalIntent(it)
            } else {
                dialogHelper.showNoEmailAppError()
            }
        }
    }
}
