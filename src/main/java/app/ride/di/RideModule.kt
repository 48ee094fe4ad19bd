/*
 * Supplies the ride screen's dependencies: it holds the RideDetailsView given at construction,
 * builds a RideModelMapper from the collaborators passed in, and hands out a RidePresenter typed
 * as its contract.
 */
package app.ride.di

import android.content.res.Resources
import app.connect.session.ConnectSession
import app.payments.braintree.CardTypeMapper
import app.ride.mapping.RideModelMapper
import app.ride.presenter.RidePresenter
import app.ride.presenter.RidePresenterContract
import io.dortatia.connect.mainScreen.features.ride.view.RideDetailsView
import io.dortatia.connect.utils.time.CalendarChecks
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.time.RelativeTimeFormatter

class RideModule(private val rideView: RideDetailsView) {

    /**
     * Passes each argument straight to the RideModelMapper constructor in the same order; a new
     * mapper is built on every call.
     */
    fun createRideModelMapper(
        resources: Resources,
        cardTypeToIconMapper: CardTypeMapper,
        clock: Clock,
        taskTimeFormatter: RelativeTimeFormatter,
        dateHelper: CalendarChecks,
        backendConfigurationInteractor: ConnectSession
    ): RideModelMapper =
        RideModelMapper(
            resources,
            cardTypeToIconMapper,
            clock,
            taskTimeFormatter,
            dateHelper,
            backendConfigurationInteractor
        )

    fun getRideView(): RideDetailsView = rideView

    /**
     * Returns the same presenter, narrowed to the contract so callers only see its view callbacks.
     */
    fun bindPresenter(ridePresenter: RidePresenter): RidePresenterContract = ridePresenter
}
