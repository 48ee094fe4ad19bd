package app.ride.presenter;

import android.content.res.Resources;

import app.booking.places.RouteSearchRepository;
import app.booking.places.UserFeedbackRepository;
import app.error.mapper.ErrorMapper;
import app.mainscreen.presenter.MainScreenRouter;
import app.network.api.ConnectApi;
import app.ride.mapping.RideModelMapper;

import app.analytics.AnalyticsSender;

import g.a.a;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.features.ride.view.RideDetailsView;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds a RidePresenter from twelve providers. Every provider is read anew on each get().
 */
public final class RidePresenterFactory implements a {
	private final a<RideDetailsView> rideViewProvider;

	private final a<MainScreenRouter> apiClientProvider;

	private final a<BookingInteractor> bookingInteractorProvider;

	private final a<UserFeedbackRepository> tripRepositoryProvider;

	private final a<RouteSearchRepository> rideRepositoryProvider;

	private final a<ConnectApi> preferencesProvider;

	private final a<RideModelMapper> rideControllerProvider;

	private final a<Resources> resourcesProvider;

	private final a<AnalyticsSender> appConfigProvider;

	private final a<IntentHelper> settingsProvider;

	private final a<ErrorMapper> deviceInfoProvider;

	private final a<DialogController> authStoreProvider;

	/**
	 * The providers are only stored here; nothing is built until get() is called.
	 */
	public RidePresenterFactory(a<RideDetailsView> rideViewProvider, a<MainScreenRouter> apiClientProvider, a<BookingInteractor> bookingInteractorProvider, a<UserFeedbackRepository> tripRepositoryProvider, a<RouteSearchRepository> rideRepositoryProvider, a<ConnectApi> preferencesProvider, a<RideModelMapper> rideControllerProvider, a<Resources> resourcesProvider, a<AnalyticsSender> appConfigProvider, a<IntentHelper> settingsProvider, a<ErrorMapper> deviceInfoProvider, a<DialogController> authStoreProvider) {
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

	@Override
	public RidePresenter get() {
		// Each call makes a new RidePresenter with fresh values from all twelve providers. Nothing
		// is reused between calls.
		return newInstance(rideViewProvider.get(), apiClientProvider.get(), bookingInteractorProvider.get(), tripRepositoryProvider.get(), rideRepositoryProvider.get(), preferencesProvider.get(), rideControllerProvider.get(), resourcesProvider.get(), appConfigProvider.get(), settingsProvider.get(), deviceInfoProvider.get(), authStoreProvider.get());
	}

	public static RidePresenterFactory create(a<RideDetailsView> rideViewProvider, a<MainScreenRouter> apiClientProvider, a<BookingInteractor> bookingInteractorProvider, a<UserFeedbackRepository> tripRepositoryProvider, a<RouteSearchRepository> rideRepositoryProvider, a<ConnectApi> preferencesProvider, a<RideModelMapper> rideControllerProvider, a<Resources> resourcesProvider, a<AnalyticsSender> appConfigProvider, a<IntentHelper> settingsProvider, a<ErrorMapper> deviceInfoProvider, a<DialogController> authStoreProvider) {
		return new RidePresenterFactory(rideViewProvider, apiClientProvider, bookingInteractorProvider, tripRepositoryProvider, rideRepositoryProvider, preferencesProvider, rideControllerProvider, resourcesProvider, appConfigProvider, settingsProvider, deviceInfoProvider, authStoreProvider);
	}

	/**
	 * The constructor takes twelve arguments, in the order of the RidePresenter constructor.
	 * Several neighbours share similar names (apiClient holds a MainScreenRouter, preferences a
	 * ConnectApi, deviceInfo an ErrorMapper, authStore a DialogController), so keep the order when
	 * editing.
	 */
	public static RidePresenter newInstance(RideDetailsView rideView, MainScreenRouter apiClient, BookingInteractor bookingInteractor, UserFeedbackRepository tripRepository, RouteSearchRepository rideRepository, ConnectApi preferences, RideModelMapper rideController, Resources resources, AnalyticsSender appConfig, IntentHelper settings, ErrorMapper deviceInfo, DialogController authStore) {
		return new RidePresenter(rideView, apiClient, bookingInteractor, tripRepository, rideRepository, preferences, rideController, resources, appConfig, settings, deviceInfo, authStore);
	}
}
