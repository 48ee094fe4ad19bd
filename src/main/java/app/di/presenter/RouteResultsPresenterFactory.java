/*
 * Creates RoutesPresenter instances for dependency injection from nineteen providers, one per
 * presenter constructor argument. get() reads every provider once, in order, and passes the values
 * to the static provide(), which calls the RoutesPresenter constructor. create() is a static
 * equivalent of the constructor. No instance is cached here, so whether two presenters share a
 * view, repository or mapper depends only on what the supplied providers return.
 */
package app.di.presenter;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.audio.MicrophonePermission;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.config.AppConfig;
import app.error.mapper.ErrorMapper;
import app.di.factory.IntermodalDisclaimerMapper;
import app.di.factory.RideRequestDisclaimerMapper;
import timepicker.mapper.CalendarMapper;
import app.booking.places.RouteSearchRepository;
import app.mainscreen.presenter.MainScreenRouter;
import app.payments.data.PaymentDataSource;

import io.dortatia.connect.data.routes.BaseRouteResultsMapper;
import io.dortatia.connect.mainScreen.features.routes.model.RouteModel;
import io.dortatia.connect.mainScreen.features.routes.view.RoutesView;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.TimePicker;

import java.util.List;

public final class RouteResultsPresenterFactory implements javax.inject.Provider<RoutesPresenter> {
	/**
	 * Fields are declared in the same order as RoutesPresenter's constructor parameters, so the
	 * k-th field feeds the k-th argument; get() and provide() both rely on that positional order.
	 */
	private final javax.inject.Provider<RoutesView> viewProvider;

	private final javax.inject.Provider<MainScreenRouter> appComponentsProvider;

	private final javax.inject.Provider<RouteSearchRepository> routeRepositoryProvider;

	/**
	 * Fourth argument; because Java generics are invariant, only a provider typed exactly to a
	 * mapper of List of RouteModel can be stored here.
	 */
	private final javax.inject.Provider<BaseRouteResultsMapper<List<RouteModel>>>
			resultsMapperProvider;

	/**
	 * Fifth argument, passed on as searchTerm; as with the mapper above, the String type parameter
	 * must match exactly.
	 */
	private final javax.inject.Provider<CalendarMapper<String>> searchTermProvider;

	private final javax.inject.Provider<RideRequestDisclaimerMapper> routeBuilderProvider;

	/**
	 * Seventh argument; get() calls this provider for every presenter it builds, so sharing one
	 * mapper across presenters is up to the provider passed in.
	 */
	private final javax.inject.Provider<IntermodalDisclaimerMapper> routeFilterProvider;

	private final javax.inject.Provider<ErrorMapper> priceFormatterProvider;

	private final javax.inject.Provider<DialogController> userSessionProvider;

	private final javax.inject.Provider<AnalyticsSender> configProvider;

	private final javax.inject.Provider<UserAccountPersisterHelper> preferencesProvider;

	private final javax.inject.Provider<UserAccountApi> sideMenuProvider;

	private final javax.inject.Provider<TimePicker> locationProvider;

	private final javax.inject.Provider<AppConfig> loggerProvider;

	private final javax.inject.Provider<IntentHelper> networkProvider;

	private final javax.inject.Provider<Resources> resourcesProvider;

	private final javax.inject.Provider<PaymentDataSource> mapperProvider;

	private final javax.inject.Provider<Clock> utilsProvider;

	private final javax.inject.Provider<MicrophonePermission> dateProvider;

	/**
	 * Stores the providers without calling them, so building the factory resolves nothing. A null
	 * provider is accepted here and only surfaces when get() dereferences it.
	 */
	public RouteResultsPresenterFactory(javax.inject.Provider<RoutesView> viewProvider,
			javax.inject.Provider<MainScreenRouter> appComponentsProvider,
			javax.inject.Provider<RouteSearchRepository> routeRepositoryProvider,
			javax.inject.Provider<BaseRouteResultsMapper<List<RouteModel>>> resultsMapperProvider,
			javax.inject.Provider<CalendarMapper<String>> searchTermProvider,
			javax.inject.Provider<RideRequestDisclaimerMapper> routeBuilderProvider,
			javax.inject.Provider<IntermodalDisclaimerMapper> routeFilterProvider,
			javax.inject.Provider<ErrorMapper> priceFormatterProvider,
			javax.inject.Provider<DialogController> userSessionProvider,
			javax.inject.Provider<AnalyticsSender> configProvider,
			javax.inject.Provider<UserAccountPersisterHelper> preferencesProvider,
			javax.inject.Provider<UserAccountApi> sideMenuProvider,
			javax.inject.Provider<TimePicker> locationProvider, javax.inject.Provider<AppConfig> loggerProvider,
			javax.inject.Provider<IntentHelper> networkProvider, javax.inject.Provider<Resources> resourcesProvider,
			javax.inject.Provider<PaymentDataSource> mapperProvider,
			javax.inject.Provider<Clock> utilsProvider,
			javax.inject.Provider<MicrophonePermission> dateProvider) {
		this.viewProvider = viewProvider;
		this.appComponentsProvider = appComponentsProvider;
		this.routeRepositoryProvider = routeRepositoryProvider;
		this.resultsMapperProvider = resultsMapperProvider;
		this.searchTermProvider = searchTermProvider;
		this.routeBuilderProvider = routeBuilderProvider;
		this.routeFilterProvider = routeFilterProvider;
		this.priceFormatterProvider = priceFormatterProvider;
		this.userSessionProvider = userSessionProvider;
		this.configProvider = configProvider;
		this.preferencesProvider = preferencesProvider;
		this.sideMenuProvider = sideMenuProvider;
		this.locationProvider = locationProvider;
		this.loggerProvider = loggerProvider;
		this.networkProvider = networkProvider;
		this.resourcesProvider = resourcesProvider;
		this.mapperProvider = mapperProvider;
		this.utilsProvider = utilsProvider;
		this.dateProvider = dateProvider;
	}

	@Override
	public RoutesPresenter get() {
		// Java evaluates these arguments left to right, so providers are called in field order,
		// each exactly once per call; if one throws, the later ones are not called and no
		// presenter is built.
		return provide(viewProvider.get(), appComponentsProvider.get(),
				routeRepositoryProvider.get(), resultsMapperProvider.get(),
				searchTermProvider.get(), routeBuilderProvider.get(),
				routeFilterProvider.get(), priceFormatterProvider.get(),
				userSessionProvider.get(), configProvider.get(),
				preferencesProvider.get(), sideMenuProvider.get(), locationProvider.get(),
				loggerProvider.get(), networkProvider.get(), resourcesProvider.get(),
				mapperProvider.get(), utilsProvider.get(), dateProvider.get());
	}

	/**
	 * Same wiring as the constructor, offered as a static method; each call returns a new factory.
	 */
	public static RouteResultsPresenterFactory create(
			javax.inject.Provider<RoutesView> viewProvider,
			javax.inject.Provider<MainScreenRouter> appComponentsProvider,
			javax.inject.Provider<RouteSearchRepository> routeRepositoryProvider,
			javax.inject.Provider<BaseRouteResultsMapper<List<RouteModel>>> resultsMapperProvider,
			javax.inject.Provider<CalendarMapper<String>> searchTermProvider,
			javax.inject.Provider<RideRequestDisclaimerMapper> routeBuilderProvider,
			javax.inject.Provider<IntermodalDisclaimerMapper> routeFilterProvider,
			javax.inject.Provider<ErrorMapper> priceFormatterProvider,
			javax.inject.Provider<DialogController> userSessionProvider,
			javax.inject.Provider<AnalyticsSender> configProvider,
			javax.inject.Provider<UserAccountPersisterHelper> preferencesProvider,
			javax.inject.Provider<UserAccountApi> sideMenuProvider,
			javax.inject.Provider<TimePicker> locationProvider, javax.inject.Provider<AppConfig> loggerProvider,
			javax.inject.Provider<IntentHelper> networkProvider, javax.inject.Provider<Resources> resourcesProvider,
			javax.inject.Provider<PaymentDataSource> mapperProvider,
			javax.inject.Provider<Clock> utilsProvider,
			javax.inject.Provider<MicrophonePermission> dateProvider) {
		return new RouteResultsPresenterFactory(viewProvider, appComponentsProvider,
				routeRepositoryProvider, resultsMapperProvider, searchTermProvider,
				routeBuilderProvider, routeFilterProvider, priceFormatterProvider,
				userSessionProvider, configProvider, preferencesProvider,
				sideMenuProvider, locationProvider, loggerProvider, networkProvider,
				resourcesProvider, mapperProvider, utilsProvider, dateProvider);
	}

	/**
	 * Builds the presenter from ready values without any providers, so a caller can construct one
	 * directly; the nineteen arguments keep the same positions they have in the constructor.
	 */
	public static RoutesPresenter provide(RoutesView routesView,
			MainScreenRouter mainScreenRouter,
			RouteSearchRepository routeSearchRepository,
			BaseRouteResultsMapper<List<RouteModel>> resultsMapper,
			CalendarMapper<String> searchTerm,
			RideRequestDisclaimerMapper rideRequestDisclaimerMapper,
			IntermodalDisclaimerMapper intermodalDisclaimerMapper, ErrorMapper errorMapper,
			DialogController dialogController, AnalyticsSender analyticsSender,
			UserAccountPersisterHelper userAccountPersisterHelper, UserAccountApi userAccountApi,
			TimePicker timePicker, AppConfig appConfig,
			IntentHelper intentHelper, Resources resources, PaymentDataSource paymentDataSource, Clock clock, MicrophonePermission microphonePermission) {
		// Arguments are forwarded with no null checks, so a null reaches the RoutesPresenter
		// constructor unchanged.
		return new RoutesPresenter(routesView, mainScreenRouter, routeSearchRepository,
				resultsMapper, searchTerm, rideRequestDisclaimerMapper,
				intermodalDisclaimerMapper, errorMapper, dialogController, analyticsSender,
				userAccountPersisterHelper, userAccountApi, timePicker, appConfig, intentHelper, resources, paymentDataSource, clock, microphonePermission);
	}
}
