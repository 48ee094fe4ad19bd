/*
 * Presenter for the ObveVanComponentHost. It takes account, storage, error-mapping and analytics
 * dependencies, extends BaseErrorPresenter and implements the ObveVanActions lifecycle hooks.
 */
package app.obvevan.di

import app.analytics.events.AnalyticsSender
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.error.dialog.BaseErrorPresenter
import app.error.mapper.ErrorMapper
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view.ObveVanComponentHost
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.storage.KeyValueStore

class ObveVanPresenter(
    private val view: ObveVanComponentHost,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val userAccountInteractor: UserAccountApi,
    private val persister: KeyValueStore,
    private val errorMapper: ErrorMapper,
    private val analyticsSender: AnalyticsSender,
    dialogHelper: DialogController
) : BaseErrorPresenter(
    dialogHelper
),
    ObveVanActions {

    override fun onStart() {
    }

    /**
     * Stopping clears the disposables registered through the base class, so subscriptions end with
     * the stop.
     */
    override fun onStop() {
        clearDisposables()
    }

}
