/*
 * Builds a RidePresenter from twelve dependency providers. get() calls get() once on each of the
 * twelve, in constructor-argument order, and passes the results to newInstance, which calls the
 * RidePresenter constructor directly. No result is stored, so each get() yields a separate
 * presenter; the component caches the bound contract instead. newInstance serves callers that
 * already hold the values.
 */
package app.ride.presenter;

import android.content.res.Resources;

import app.booking.places.RouteSearchRepository;
import app.booking.places.UserFeedbackRepository;
import app.error.mapper.ErrorMapper;
import app.mainscreen.presenter.MainScreenRouter;
import app.network.api.ConnectApi;
import app.ride.mapping.RideModelMapper;

import app.analytics.events.AnalyticsSender;

import javax.inject.Provider;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.features.ride.view.RideDetailsView;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class RidePresenterFactory implements Provider {
	private final Provider<RideDetailsView> rideViewProvider;

	private final Provider<MainScreenRouter> apiClientProvider;

	private final Provider<BookingInteractor> bookingInteractorProvider;

	private final Provider<UserFeedbackRepository> tripRepositoryProvider;

	private final Provider<RouteSearchRepository> rideRepositoryProvider;

	private final Provider<ConnectApi> preferencesProvider;

	private final Provider<RideModelMapper> rideControllerProvider;

	private final Provider<Resources> resourcesProvider;

	private final Provider<AnalyticsSender> appConfigProvider;

	private final Provider<IntentHelper> settingsProvider;

	private final Provider<ErrorMapper> deviceInfoProvider;

	private final Provider<DialogController> authStoreProvider;

	/**
	 * Stores the providers without calling them, so creating the factory creates none of the
	 * dependencies.
	 */
	public RidePresenterFactory(Provider<RideDetailsView> rideViewProvider, Provider<MainScreenRouter> apiClientProvider, Provider<BookingInteractor> bookingInteractorProvider, Provider<UserFeedbackRepository> tripRepositoryProvider, Provider<RouteSearchRepository> rideRepositoryProvider, Provider<ConnectApi> preferencesProvider, Provider<RideModelMapper> rideControllerProvider, Provider<Resources> resourcesProvider, Provider<AnalyticsSender> appConfigProvider, Provider<IntentHelper> settingsProvider, Provider<ErrorMapper> deviceInfoProvider, Provider<DialogController> authStoreProvider) {
		this.rideViewProvider = rideViewProvider;
		this.apiClientProvider = apiClientProvider;
		this.bookingInteractorProvider = bookingInteractorProvider;
		this.tripRepositoryProvider = tripRepositoryProvider;
		this.rideRepositoryProvider = rideRepositoryProvider;
		this.preferencesProvider = preferencesProvider;
		this.rideControllerProvider = rideControllerProvider;
		this.resourcesProvider = resourcesProvider;
		this.appConfigProvider = appConfigProvider;
		this.settingsProvider = settingsProvider;
		this.deviceInfoProvider = deviceInfoProvider;
		this.authStoreProvider = authStoreProvider;
	}

	/**
	 * Java evaluates the arguments left to right, so rideViewProvider is resolved first and
	 * authStoreProvider last. A provider that throws stops construction before any later provider
	 * is touched.
	 */
	@Override
	public RidePresenter get() {
		return newInstance(rideViewProvider.get(), apiClientProvider.get(), bookingInteractorProvider.get(), tripRepositoryProvider.get(), rideRepositoryProvider.get(), preferencesProvider.get(), rideControllerProvider.get(), resourcesProvider.get(), appConfigProvider.get(), settingsProvider.get(), deviceInfoProvider.get(), authStoreProvider.get());
	}

	/**
	 * Takes the same twelve providers in the same order as the constructor, and the component
	 * passes them in that order.
	 */
	public static RidePresenterFactory create(Provider<RideDetailsView> rideViewProvider, Provider<MainScreenRouter> apiClientProvider, Provider<BookingInteractor> bookingInteractorProvider, Provider<UserFeedbackRepository> tripRepositoryProvider, Provider<RouteSearchRepository> rideRepositoryProvider, Provider<ConnectApi> preferencesProvider, Provider<RideModelMapper> rideControllerProvider, Provider<Resources> resourcesProvider, Provider<AnalyticsSender> appConfigProvider, Provider<IntentHelper> settingsProvider, Provider<ErrorMapper> deviceInfoProvider, Provider<DialogController> authStoreProvider) {
		return new RidePresenterFactory(rideViewProvider, apiClientProvider, bookingInteractorProvider, tripRepositoryProvider, rideRepositoryProvider, preferencesProvider, rideControllerProvider, resourcesProvider, appConfigProvider, settingsProvider, deviceInfoProvider, authStoreProvider);
	}

	/**
	 * Performs no null checks of its own; whatever the caller passes, including null, reaches the
	 * RidePresenter constructor unchanged.
	 */
	public static RidePresenter newInstance(RideDetailsView rideView, MainScreenRouter apiClient, BookingInteractor bookingInteractor, UserFeedbackRepository tripRepository, RouteSearchRepository rideRepository, ConnectApi preferences, RideModelMapper rideController, Resources resources, AnalyticsSender appConfig, IntentHelper settings, ErrorMapper deviceInfo, DialogController authStore) {
		return new RidePresenter(rideView, apiClient, bookingInteractor, tripRepository, rideRepository, preferences, rideController, resources, appConfig, settings, deviceInfo, authStore);
	}
}
