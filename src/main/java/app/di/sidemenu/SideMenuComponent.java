/*
 * Assembles the side-menu dependency graph and injects its SideMenuContract into a SideMenuLayout.
 * A builder collects a SideMenuModule and a MainScreenComponent2, and build() creates a
 * SideMenuInjector whose initialize() wires providers in dependency order. Most providers delegate
 * to getters on the parent component, two are made by helper factories on top of the application
 * provider, and the view and final contract are wrapped in DoubleCheck so each is created once per
 * injector. startListening() is the injector's one public method and hands the cached contract to
 * the layout.
 */
package app.di.sidemenu;

import android.app.Application;

import app.analytics.events.AnalyticsSender;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.config.AppConfig;
import app.config.ServerConfig;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.di.MainScreenComponent2;
import app.di.sidemenu2.SideMenuContract;
import app.di.sidemenu2.SideMenuPresenterImpl;
import app.di.sidemenu2.SideMenuPresenter_Factory;
import app.mainscreen.presenter.MainScreenRouter;
import app.network.api.ConnectApi;
import app.payments.data.PaymentDataSource;

import io.dortatia.connect.mainScreen.features.sidemenu.view.SideMenuLayout;
import io.dortatia.connect.mainScreen.features.sidemenu.view.SideMenuLayoutInjector;
import io.dortatia.connect.mainScreen.features.sidemenu.view.SideMenuView;
import io.dortatia.connect.utils.AppRestarter;
import io.dortatia.connect.utils.AppRestarterFactory;
import io.dortatia.connect.utils.UtilsFactory;
import io.dortatia.connect.utils.helpers.AppState;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.helpers.SharedPreferencesStore;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class SideMenuComponent {
	/**
	 * Returns a fresh builder on every call; both module() and component() must be called on it
	 * before build().
	 */
	public static SideMenuComponentBuilder builder() {
		return new SideMenuComponentBuilder();
	}

	/**
	 * The provider fields are not final but are written only in initialize(), which the
	 * constructor calls once.
	 */
	private static final class SideMenuInjector implements SideMenuBinder {
		/**
		 * Wrapped in DoubleCheck, so the module's providesSideMenuView() runs at most once for
		 * this injector.
		 */
		private javax.inject.Provider<SideMenuView> sideMenuPresenterProvider;

		private javax.inject.Provider<AppState> contextProvider;

		private javax.inject.Provider<Application> applicationProvider;

		private javax.inject.Provider<IntentHelper> appSettingsProvider;

		private javax.inject.Provider<AppConfig> sessionProvider;

		private javax.inject.Provider<SharedPreferencesStore> networkStateProvider;

		private javax.inject.Provider<AppRestarter> analyticsProvider;

		private javax.inject.Provider<ServerConfig> userProvider;

		private javax.inject.Provider<UserAccountApi> resourcesProvider;

		private javax.inject.Provider<UserAccountPersisterHelper> loggerProvider;

		private javax.inject.Provider<ConnectSession> dataStoreProvider;

		private javax.inject.Provider<PaymentDataSource> locationProvider;

		private javax.inject.Provider<ErrorMapper> routerProvider;

		private javax.inject.Provider<ConnectApi> bundleProvider;

		private javax.inject.Provider<MainScreenRouter> eventBusProvider;

		private javax.inject.Provider<AnalyticsSender>	imageLoaderProvider;

		private javax.inject.Provider<DialogController> userInfoProvider;

		/**
		 * Not cached itself, but its only reader is the SideMenuPresenterFactory inside the cached
		 * menuProvider, so one SideMenuPresenterImpl is built per injector.
		 */
		private javax.inject.Provider<SideMenuPresenterImpl> presenterProvider;

		/**
		 * Wrapped in DoubleCheck, so every layout injected by this injector receives the same
		 * SideMenuContract instance.
		 */
		private javax.inject.Provider<SideMenuContract> menuProvider;

		private final SideMenuInjector self = this;

		/**
		 * Private, so instances come only from SideMenuComponentBuilder.build(), which has already
		 * checked that both arguments are set.
		 */
		private SideMenuInjector(SideMenuModule sideMenuModule,
				MainScreenComponent2 mainScreenComponent) {
			initialize(sideMenuModule, mainScreenComponent);
		}

		/**
		 * Assignment order matters: each factory keeps the provider objects it is given at
		 * creation, so a provider field must be assigned before anything that takes it as input,
		 * or the factory would keep a null.
		 */
		private void initialize(final SideMenuModule sideMenuModule,
				final MainScreenComponent2 mainScreenComponent) {
			this.sideMenuPresenterProvider = dagger.internal.DoubleCheck.provider(
					SideMenuLayoutProvider.create(sideMenuModule));
			this.contextProvider =
					new AppStateProvider(mainScreenComponent);
			// Set before ApplicationHelperFactory and AppRestarterFactory take it as input;
			// assigning it after them would hand them a null provider.
			this.applicationProvider = new ApplicationProvider(mainScreenComponent);
			this.appSettingsProvider =
					ApplicationHelperFactory.create(applicationProvider);
			this.sessionProvider =
					new AppConfigProvider(mainScreenComponent);
			this.networkStateProvider =
					new ResourcesProvider(mainScreenComponent);
			this.analyticsProvider =
					AppRestarterFactory.create(applicationProvider);
			this.userProvider =
					new EventBusProvider(mainScreenComponent);
			this.resourcesProvider =
					new SessionProvider(mainScreenComponent);
			this.loggerProvider =
					new NetworkStateProvider(mainScreenComponent);
			this.dataStoreProvider =
					new StorageProvider(mainScreenComponent);
			this.locationProvider =
					new LocationProvider(mainScreenComponent);
			this.routerProvider =
					new ApiClientProvider(mainScreenComponent);
			this.bundleProvider =
					new ConfigProvider(mainScreenComponent);
			this.eventBusProvider =
					new RouteStateProvider(mainScreenComponent);
			this.imageLoaderProvider =
					new AnalyticsProvider(mainScreenComponent);
			this.userInfoProvider =
					new UserInfoProvider(mainScreenComponent);
			// Seventeen inputs in all; UtilsFactory.create() is the only one not kept in a field.
			// This must come after every provider it lists has been assigned.
			this.presenterProvider =
					SideMenuPresenter_Factory.create(sideMenuPresenterProvider,
							contextProvider, appSettingsProvider, sessionProvider,
							networkStateProvider, analyticsProvider, userProvider,
							resourcesProvider, loggerProvider, dataStoreProvider,
							locationProvider, routerProvider, bundleProvider,
							UtilsFactory.create(), eventBusProvider, imageLoaderProvider,
							userInfoProvider);
			// Assigned last because it depends on presenterProvider; the module's asPresenter()
			// turns the implementation into the contract, and DoubleCheck keeps that result.
			this.menuProvider =
					dagger.internal.DoubleCheck.provider(SideMenuPresenterFactory.create(sideMenuModule, presenterProvider));
		}

		/**
		 * The first call to menuProvider.get() builds the SideMenuPresenterImpl and the contract;
		 * later injections reuse the cached contract.
		 */
		private SideMenuLayout injectLayout(SideMenuLayout sideMenuLayout) {
			SideMenuLayoutInjector.injectMenu(sideMenuLayout, menuProvider.get());
			return sideMenuLayout;
		}

		/**
		 * This injector keeps no field for the layout it is given; each call only triggers
		 * injection.
		 */
		@Override
		public void startListening(SideMenuLayout sideMenuLayout) {
			injectLayout(sideMenuLayout);
		}

		/**
		 * Each nested provider keeps the parent component and queries it again on every get(),
		 * with no caching of its own; checkNotNullFromComponent throws NullPointerException if the
		 * parent returns null.
		 */
		private static final class ApplicationProvider implements javax.inject.Provider<Application> {
			private final MainScreenComponent2 mainScreenComponent;

			ApplicationProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public Application get() {
				// Not passed to the presenter directly; it is the input of the two helper
				// factories set up in initialize().
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getApplication());
			}
		}

		/**
		 * Feeds the presenter's second input.
		 */
		private static final class AppStateProvider implements javax.inject.Provider<AppState> {
			private final MainScreenComponent2 mainScreenComponent;

			AppStateProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public AppState get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getDialogFactory());
			}
		}

		/**
		 * Feeds the presenter's eighth input, the UserAccountApi.
		 */
		private static final class SessionProvider
				implements javax.inject.Provider<UserAccountApi> {
			private final MainScreenComponent2 mainScreenComponent;

			SessionProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public UserAccountApi get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getUserAccountInteractor());
		}
	}

		/**
		 * Feeds the ninth input, the UserAccountPersisterHelper, from the parent's
		 * getBookingRepository().
		 */
		private static final class NetworkStateProvider
				implements javax.inject.Provider<UserAccountPersisterHelper> {
			private final MainScreenComponent2 mainScreenComponent;

			NetworkStateProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public UserAccountPersisterHelper get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getBookingRepository());
			}
		}

		/**
		 * Feeds the tenth input, the ConnectSession, from the parent's getDeviceInfo().
		 */
		private static final class StorageProvider
				implements javax.inject.Provider<ConnectSession> {
			private final MainScreenComponent2 mainScreenComponent;

			StorageProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public ConnectSession get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getDeviceInfo());
			}
		}

		private static final class LocationProvider implements javax.inject.Provider<PaymentDataSource> {
			private final MainScreenComponent2 mainScreenComponent;

			LocationProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public PaymentDataSource get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getLocationRepository());
			}
		}

		/**
		 * Feeds the twelfth input, the ErrorMapper, from the parent's getPermissionChecker().
		 */
		private static final class ApiClientProvider implements javax.inject.Provider<ErrorMapper> {
			private final MainScreenComponent2 mainScreenComponent;

			ApiClientProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public ErrorMapper get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getPermissionChecker());
			}
		}

		/**
		 * Feeds the thirteenth input, the ConnectApi, from the parent's getRouteHelper().
		 */
		private static final class ConfigProvider implements javax.inject.Provider<ConnectApi> {
			private final MainScreenComponent2 mainScreenComponent;

			ConfigProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public ConnectApi get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getRouteHelper());
			}
		}

		private static final class RouteStateProvider implements javax.inject.Provider<MainScreenRouter> {
			private final MainScreenComponent2 mainScreenComponent;

			RouteStateProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public MainScreenRouter get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getMainScreenRouter());
			}
		}

		private static final class AnalyticsProvider implements javax.inject.Provider<AnalyticsSender> {
			private final MainScreenComponent2 mainScreenComponent;

			AnalyticsProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public AnalyticsSender get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getAnalyticsSender());
			}
		}

		private static final class UserInfoProvider implements javax.inject.Provider<DialogController> {
			private final MainScreenComponent2 mainScreenComponent;

			UserInfoProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public DialogController get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getDialogHelper());
			}
		}

		/**
		 * Feeds the fifth input, the SharedPreferencesStore, from the parent's getFileHelper().
		 */
		private static final class ResourcesProvider
				implements javax.inject.Provider<SharedPreferencesStore> {
			private final MainScreenComponent2 mainScreenComponent;

			ResourcesProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public SharedPreferencesStore get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getFileHelper());
			}
		}

		private static final class AppConfigProvider implements javax.inject.Provider<AppConfig> {
			private final MainScreenComponent2 mainScreenComponent;

			AppConfigProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public AppConfig get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getAppConfig());
			}
		}

		/**
		 * Feeds the seventh input, the ServerConfig, from the parent's getConnectivity().
		 */
		private static final class EventBusProvider implements javax.inject.Provider<ServerConfig> {
			private final MainScreenComponent2 mainScreenComponent;

			EventBusProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public ServerConfig get() {
				return dagger.internal.Preconditions.checkNotNullFromComponent(mainScreenComponent.getConnectivity());
			}
		}
	}

	/**
	 * Collects the two required inputs; the setters may be called in any order and repeated, and
	 * the last value is kept.
	 */
	public static final class SideMenuComponentBuilder {
		private SideMenuModule sideMenuModule;

		private MainScreenComponent2 mainScreenComponent;

		public SideMenuBinder build() {
			// checkBuilderRequirement throws IllegalStateException if a setter was never called,
			// so an incomplete builder fails here rather than later inside a provider.
			dagger.internal.Preconditions.checkBuilderRequirement(sideMenuModule, SideMenuModule.class);
			dagger.internal.Preconditions.checkBuilderRequirement(mainScreenComponent, MainScreenComponent2.class);
			return new SideMenuInjector(sideMenuModule, mainScreenComponent);
		}

		/**
		 * Stores the MainScreenComponent2 that every parent-backed provider queries; a null is
		 * rejected at once with NullPointerException.
		 */
		public SideMenuComponentBuilder module(MainScreenComponent2 mainScreenComponent) {
			this.mainScreenComponent = dagger.internal.Preconditions.checkNotNull(mainScreenComponent);
			return this;
		}

		/**
		 * Stores the SideMenuModule that supplies the view and turns the presenter into the
		 * contract; a null is rejected at once with NullPointerException.
		 */
		public SideMenuComponentBuilder component(SideMenuModule sideMenuModule) {
			this.sideMenuModule = dagger.internal.Preconditions.checkNotNull(sideMenuModule);
			return this;
		}

		/**
		 * Private, so builders come only from SideMenuComponent.builder().
		 */
		private SideMenuComponentBuilder() {
		}
	}
}
