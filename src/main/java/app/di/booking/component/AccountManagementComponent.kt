/*
 * A dependency-injection contract for the account management screen: inject fills an
 * AccountManagementActivity, and each getter exposes one dependency to code built on this
 * component. Each getter's return type, not its name, says what it yields; getPriceFormatter, for
 * example, returns a Clock.
 */
package app.di.booking.component

import android.content.res.Resources
import app.analytics.events.AnalyticsSender
import app.auth.repository.UserAccountApi
import app.auth.session.UserAccountPersisterHelper
import app.error.mapper.ErrorMapper
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.view.AccountManagementActivity
import io.dortatia.connect.utils.storage.KeyValueStore
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.ui.dialog.DialogController

interface AccountManagementComponent {
    fun inject(accountOverviewActivity: AccountManagementActivity)

    fun getResources(): Resources
    fun getBookingInteractor(): BookingInteractor
    fun getCatalog(): ErrorMapper
    fun getDialogController(): DialogController
    fun getPriceFormatter(): Clock
    fun getLocationProvider(): KeyValueStore
    fun getUserSession(): UserAccountApi
    fun getDialogHelper(): IntentHelper
    fun getNavigator(): UserAccountPersisterHelper
    fun getAnalytics(): AnalyticsSender
}
