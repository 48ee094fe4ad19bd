/*
 * Supplies the route screen's dependencies: the route list mapper, the ride request disclaimer
 * mapper, a calendar formatter, the view passed in at construction, and the presenter exposed as
 * RouteListView. The mappers and the formatter are created anew on each call. Only routesView is
 * stored, and getRoutesView returns that same instance every time.
 */
package app.routes.results.di

import android.app.Application
import android.content.res.Resources
import app.analytics.events.AnalyticsSender
import app.auth.session.UserAccountPersisterHelper
import app.booking.places.RouteSearchRepository
import app.config.AppConfig
import app.connect.session.ConnectSession
import app.di.factory.CalendarDateFormatter
import app.di.factory.RideRequestDisclaimerMapper
import app.di.factory.RouteModelMapper
import app.di.factory.SegmentVerticalMapper
import app.di.presenter.RouteListView
import app.di.presenter.RoutesPresenter
import app.payments.braintree.CardTypeMapper
import app.payments.data.PaymentDataSource
import io.dortatia.connect.data.routes.BaseRouteResultsMapper
import io.dortatia.connect.mainScreen.features.routes.model.RouteModel
import io.dortatia.connect.mainScreen.features.routes.view.RoutesView
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.time.Clock
import timepicker.mapper.CalendarMapper

class RoutesModule(private val routesView: RoutesView) {

    fun provideRouteResultsMapper(
        resources: Resources, analyticsSender: AnalyticsSender,
        userAccountPersisterHelper: UserAccountPersisterHelper,
        cardTypeToIconMapper: CardTypeMapper,
        mainScreenInteractor: RouteSearchRepository,
        paymentsInteractor: PaymentDataSource,
        backendConfigurationInteractor: ConnectSession,
        appConfiguration: AppConfig,
        intentHelper: IntentHelper,
        clock: Clock,
        application: Application
    ): BaseRouteResultsMapper<List<RouteModel>> {
        // SegmentVerticalMapper is built here rather than injected, so each route mapper gets its
        // own instance. The arguments are positional and must follow RouteModelMapper's
        // constructor order.
        return RouteModelMapper(
            resources, analyticsSender, userAccountPersisterHelper, cardTypeToIconMapper,
            SegmentVerticalMapper(resources), mainScreenInteractor, paymentsInteractor,
            backendConfigurationInteractor, appConfiguration, intentHelper, clock, application
        )
    }

    fun provideRideRequestMapper(application: Application, resources: Resources, clock: Clock) =
        RideRequestDisclaimerMapper(application, resources, clock)

    fun provideDateFormatter(): CalendarMapper<String> = CalendarDateFormatter()

    fun getRoutesView() = routesView

    /**
     * Returns the same presenter object typed as RouteListView, which compiles only because
     * RoutesPresenter is a RouteListView.
     */
    fun bindPresenter(routesPresenter: RoutesPresenter): RouteListView {
        return routesPresenter
    }
}
