/*
 * Builds the object graph for the ride screen and injects its presenter into a RideLayout. A
 * caller gets a Builder, supplies both a RideModule and the parent MainScreenComponent2, and calls
 * build(). The resulting RideComponentImpl wires every provider once in its constructor but
 * creates no dependency yet. Shared services come from the parent through small pass-through
 * providers, while the ride view, the model mapper and the presenter contract come from the
 * module. Objects are created only when attachRideLayout pulls the presenter contract, which
 * resolves the whole chain on first use and then caches the view, the mapper and the contract for
 * the life of the component.
 */
package app.ride.di;

import android.app.Application;
import android.content.res.Resources;

import app.booking.places.RouteSearchRepository;
import app.booking.places.UserFeedbackRepository;
import app.connect.session.ConnectSession;
import app.di.MainScreenComponent2;
import app.error.mapper.ErrorMapper;
import app.mainscreen.presenter.MainScreenRouter;
import app.network.api.ConnectApi;
import app.payments.braintree.CardTypeMapper;
import app.ride.mapping.RideModelMapper;
import app.ride.presenter.RidePresenter;
import app.ride.presenter.RidePresenterContract;
import app.ride.presenter.RidePresenterFactory;

import app.analytics.events.AnalyticsSender;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.features.ride.view.RideDetailsView;
import io.dortatia.connect.mainScreen.features.ride.view.RideLayout;
import io.dortatia.connect.mainScreen.features.ride.view.RideLayoutInjector;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.ExecutorModule;
import io.dortatia.connect.utils.time.RelativeTimeFormatter;

public final class RideComponentFactory {
	/**
	 * Each call returns a fresh Builder with neither dependency set, so no state is shared between
	 * components built from different builders.
	 */
	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		/**
		 * Set by setRideModule; build() refuses to proceed while it is still null.
		 */
		private RideModule appComponent;

		/**
		 * Set by setAppComponent; every pass-through provider in the component reads from this
		 * parent.
		 */
		private MainScreenComponent2 appComponent2;

		private Builder() {
		}

		/**
		 * Rejects null at once with a NullPointerException instead of deferring the failure to
		 * build(); calling it again replaces the earlier value.
		 */
		public Builder setAppComponent(MainScreenComponent2 appComponent) {
			this.appComponent2 = dagger.internal.Preconditions.checkNotNull(appComponent);
			return this;
		}

		/**
		 * Follows the same immediate null check and last-call-wins rule as setAppComponent, for
		 * the module that supplies the view, the mapper and the presenter binding.
		 */
		public Builder setRideModule(RideModule rideModule) {
			this.appComponent = dagger.internal.Preconditions.checkNotNull(rideModule);
			return this;
		}

		/**
		 * Both dependencies are checked before the component is created, so a builder that skipped
		 * either setter fails here with an IllegalStateException rather than later during
		 * injection. Each call creates a separate component with its own cached view, mapper and
		 * presenter contract.
		 */
		public RideLayoutBinder build() {
			dagger.internal.Preconditions.checkBuilderRequirement(appComponent, RideModule.class);
			dagger.internal.Preconditions.checkBuilderRequirement(appComponent2, MainScreenComponent2.class);
			return new RideComponentImpl(appComponent, appComponent2);
		}
	}

	/**
	 * Holds one provider per dependency of the ride presenter; initialize assigns each field once
	 * and nothing reassigns them.
	 */
	private static final class RideComponentImpl implements RideLayoutBinder {
		private final RideComponentImpl component = this;

		private javax.inject.Provider<MainScreenRouter> apiClientProvider;

		private javax.inject.Provider<UserFeedbackRepository> tripRepositoryProvider;

		private javax.inject.Provider<RouteSearchRepository> rideRepositoryProvider;

		private javax.inject.Provider<ConnectApi> preferencesProvider;

		private javax.inject.Provider<Resources> resourcesProvider;

		private javax.inject.Provider<CardTypeMapper> rideStringsProvider;

		private javax.inject.Provider<Clock> connectivityProvider;

		private javax.inject.Provider<RelativeTimeFormatter> errorReporterProvider;

		private javax.inject.Provider<ConnectSession> localStorageProvider;

		private javax.inject.Provider<RideModelMapper> rideControllerProvider;

		private javax.inject.Provider<AnalyticsSender> appConfigProvider;

		private javax.inject.Provider<Application> applicationProvider;

		private javax.inject.Provider<IntentHelper> settingsProvider;

		private javax.inject.Provider<ErrorMapper> deviceInfoProvider;

		private javax.inject.Provider<DialogController> authStoreProvider;

		private javax.inject.Provider<RideDetailsView> rideViewProvider;

		private javax.inject.Provider<BookingInteractor> bookingInteractorProvider;

		private javax.inject.Provider<RidePresenter> ridePresenterProvider;

		private javax.inject.Provider<RidePresenterContract> rideRouterProvider;

		/**
		 * Hands the cached presenter contract to the layout through RideLayoutInjector. Because
		 * rideRouterProvider is double-checked, two layouts attached to one component get the same
		 * contract: the first call builds a RidePresenter and binds it through the module, and the
		 * second returns the stored result.
		 */
		private RideLayout injectRideLayout(RideLayout instance) {
			RideLayoutInjector.injectPresenter(instance, rideRouterProvider.get());
			return instance;
		}

		@Override
		public void attachRideLayout(RideLayout rideLayout) {
			injectRideLayout(rideLayout);
		}

		/**
		 * Assignment order matters. Each provider field must be set before it is passed to a
		 * factory, because Java passes the field's current value. A factory given a still-null
		 * field would fail only later, on its first get().
		 */
		private void initialize(final RideModule rideModule, final MainScreenComponent2 appComponent2) {
			// Cached, so the module's getRideView() is asked only once and every presenter built
			// from this component sees the same view.
			this.rideViewProvider = dagger.internal.DoubleCheck.provider(RideViewFactory.create(rideModule));
			// The pass-through providers keep only a reference to the parent; they call its getter
			// on every get() and store nothing themselves.
			this.apiClientProvider = new ApiClientProvider(appComponent2);
			this.bookingInteractorProvider = new BookingInteractorProvider(appComponent2);
			this.tripRepositoryProvider = new TripRepositoryProvider(appComponent2);
			this.rideRepositoryProvider = new RideRepositoryProvider(appComponent2);
			this.preferencesProvider = new PreferencesProvider(appComponent2);
			this.resourcesProvider = new ResourcesProvider(appComponent2);
			this.rideStringsProvider = new RideStringsProvider(appComponent2);
			this.connectivityProvider = new ConnectivityProvider(appComponent2);
			this.errorReporterProvider = new ErrorReporterProvider(appComponent2);
			this.localStorageProvider = new LocalStorageProvider(appComponent2);
			// ExecutorModule.create() fills the CalendarChecks slot of the mapper factory. The
			// DoubleCheck wrapper makes the mapper get built once, on first use, from one value
			// taken from each input provider.
			this.rideControllerProvider = dagger.internal.DoubleCheck.provider(RideControllerFactory.create(rideModule, resourcesProvider, rideStringsProvider, connectivityProvider, errorReporterProvider, ExecutorModule.create(), localStorageProvider));
			this.appConfigProvider = new AppConfigProvider(appComponent2);
			this.applicationProvider = new ApplicationProvider(appComponent2);
			// The IntentHelper is produced by ApplicationHelperFactory from applicationProvider
			// rather than read directly from the parent.
			this.settingsProvider = ApplicationHelperFactory.create(applicationProvider);
			this.deviceInfoProvider = new DeviceInfoProvider(appComponent2);
			this.authStoreProvider = new AuthStoreProvider(appComponent2);
			// The presenter itself is not scoped; only the contract bound from it is cached.
			this.ridePresenterProvider = RidePresenterFactory.create(rideViewProvider, apiClientProvider, bookingInteractorProvider, tripRepositoryProvider, rideRepositoryProvider, preferencesProvider, rideControllerProvider, resourcesProvider, appConfigProvider, settingsProvider, deviceInfoProvider, authStoreProvider);
			// Wrapping here means ridePresenterProvider.get() runs at most once per component, so
			// only one RidePresenter is built for it even though its own provider is unscoped.
			this.rideRouterProvider = dagger.internal.DoubleCheck.provider(RideRouterFactory.create(rideModule, ridePresenterProvider));
		}

		/**
		 * Private, so a component can only come from Builder.build(), which has already checked
		 * both arguments for null.
		 */
		private RideComponentImpl(RideModule rideModuleParam, MainScreenComponent2 appComponent2Param) {
			initialize(rideModuleParam, appComponent2Param);
		}

		/**
		 * Supplies the MainScreenRouter by calling getMainScreenRouter() on the parent; a null
		 * result fails fast with a NullPointerException.
		 */
		private static final class ApiClientProvider implements javax.inject.Provider<MainScreenRouter> {
			private final MainScreenComponent2 appComponent;

			ApiClientProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public MainScreenRouter get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenRouter());
			}
		}

		/**
		 * Forwards to the parent's getBookingInteractor() on each call, with the same non-null
		 * check.
		 */
		private static final class BookingInteractorProvider implements javax.inject.Provider<BookingInteractor> {
			private final MainScreenComponent2 appComponent;

			BookingInteractorProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public BookingInteractor get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getBookingInteractor());
			}
		}

		/**
		 * Supplies the UserFeedbackRepository from the parent's getUserFeedbackInteractor().
		 */
		private static final class TripRepositoryProvider implements javax.inject.Provider<UserFeedbackRepository> {
			private final MainScreenComponent2 appComponent;

			TripRepositoryProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public UserFeedbackRepository get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserFeedbackInteractor());
			}
		}

		/**
		 * Supplies the RouteSearchRepository from the parent's getMainScreenInteractor().
		 */
		private static final class RideRepositoryProvider implements javax.inject.Provider<RouteSearchRepository> {
			private final MainScreenComponent2 appComponent;

			RideRepositoryProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public RouteSearchRepository get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenInteractor());
			}
		}

		/**
		 * Supplies the ConnectApi from the parent's getRouteHelper().
		 */
		private static final class PreferencesProvider implements javax.inject.Provider<ConnectApi> {
			private final MainScreenComponent2 appComponent;

			PreferencesProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public ConnectApi get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRouteHelper());
			}
		}

		/**
		 * Supplies Resources from the parent; the mapper and the presenter both read from this one
		 * provider.
		 */
		private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
			private final MainScreenComponent2 appComponent;

			ResourcesProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public Resources get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getResources());
			}
		}

		/**
		 * Supplies the CardTypeMapper from getLocationProvider(); only the mapper factory consumes
		 * it.
		 */
		private static final class RideStringsProvider implements javax.inject.Provider<CardTypeMapper> {
			private final MainScreenComponent2 appComponent;

			RideStringsProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public CardTypeMapper get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocationProvider());
			}
		}

		/**
		 * Supplies the Clock from getClock() to the mapper factory.
		 */
		private static final class ConnectivityProvider implements javax.inject.Provider<Clock> {
			private final MainScreenComponent2 appComponent;

			ConnectivityProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public Clock get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getClock());
			}
		}

		/**
		 * Supplies the RelativeTimeFormatter from getLocaleProvider() to the mapper factory.
		 */
		private static final class ErrorReporterProvider implements javax.inject.Provider<RelativeTimeFormatter> {
			private final MainScreenComponent2 appComponent;

			ErrorReporterProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public RelativeTimeFormatter get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocaleProvider());
			}
		}

		/**
		 * Supplies the ConnectSession from getDeviceInfo(), which is the last input of the mapper
		 * factory.
		 */
		private static final class LocalStorageProvider implements javax.inject.Provider<ConnectSession> {
			private final MainScreenComponent2 appComponent;

			LocalStorageProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public ConnectSession get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo());
			}
		}

		/**
		 * Supplies the AnalyticsSender from getAnalyticsSender() to the presenter.
		 */
		private static final class AppConfigProvider implements javax.inject.Provider<AnalyticsSender> {
			private final MainScreenComponent2 appComponent;

			AppConfigProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public AnalyticsSender get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsSender());
			}
		}

		/**
		 * Supplies the Application, which is used only to build the IntentHelper provider.
		 */
		private static final class ApplicationProvider implements javax.inject.Provider<Application> {
			private final MainScreenComponent2 appComponent;

			ApplicationProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public Application get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication());
			}
		}

		/**
		 * Supplies the ErrorMapper from getPermissionChecker() to the presenter.
		 */
		private static final class DeviceInfoProvider implements javax.inject.Provider<ErrorMapper> {
			private final MainScreenComponent2 appComponent;

			DeviceInfoProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public ErrorMapper get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPermissionChecker());
			}
		}

		/**
		 * Supplies the DialogController from getDialogHelper() to the presenter.
		 */
		private static final class AuthStoreProvider implements javax.inject.Provider<DialogController> {
			private final MainScreenComponent2 appComponent;

			AuthStoreProvider(MainScreenComponent2 appComponent) {
				this.appComponent = appComponent;
			}

			@Override
			public DialogController get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDialogHelper());
			}
		}
	}
}
