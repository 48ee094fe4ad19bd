package app.di.sidemenu;

import android.app.Application;

import app.client.core.analytics.AnalyticsSender;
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
import app.client.core.mainscreen.presenter.MainScreenRouter;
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

/**
 * Component that wires the side menu from a SideMenuModule and the parent MainScreenComponent2;
 * obtain it only through builder().
 */
public final class SideMenuComponent {
	public static SideMenuComponentBuilder builder() {
		return new SideMenuComponentBuilder();
	}

	/**
	 * Holds the provider graph for one side menu; the graph is built once in the constructor.
	 */
	private static final class SideMenuInjector implements SideMenuBinder {
		private g.a.a<SideMenuView> sideMenuPresenterProvider;

		private g.a.a<AppState> contextProvider;

		private g.a.a<Application> applicationProvider;

		private g.a.a<IntentHelper> appSettingsProvider;

		private g.a.a<AppConfig> sessionProvider;

		private g.a.a<SharedPreferencesStore> networkStateProvider;

		private g.a.a<AppRestarter> analyticsProvider;

		private g.a.a<ServerConfig> userProvider;

		private g.a.a<UserAccountApi> resourcesProvider;

		private g.a.a<UserAccountPersisterHelper> loggerProvider;

		private g.a.a<ConnectSession> dataStoreProvider;

		private g.a.a<PaymentDataSource> locationProvider;

		private g.a.a<ErrorMapper> routerProvider;

		private g.a.a<ConnectApi> bundleProvider;

		private g.a.a<MainScreenRouter> eventBusProvider;

		private g.a.a<AnalyticsSender>	imageLoaderProvider;

		private g.a.a<DialogController> userInfoProvider;

		private g.a.a<SideMenuPresenterImpl> presenterProvider;

		private g.a.a<SideMenuContract> menuProvider;

		/**
		 * Self reference kept alongside the fields, matching the generated layout.
		 */
		private final SideMenuInjector self = this;

		private SideMenuInjector(SideMenuModule sideMenuModule,
				MainScreenComponent2 mainScreenComponent) {
			initialize(sideMenuModule, mainScreenComponent);
		}

		private void initialize(final SideMenuModule sideMenuModule,
				final MainScreenComponent2 mainScreenComponent) {
			// The view provider is wrapped by e.a.a.a, so the view from the module is shared
			// across presenter builds in this injector.
			this.sideMenuPresenterProvider = e.a.a.a(
					SideMenuLayoutProvider.create(sideMenuModule));
			// Each wrapper below forwards one getter of the parent component; the getter names do
			// not match the provided types, so check the mapping before changing one.
			this.contextProvider =
					new AppStateProvider(mainScreenComponent);
			this.applicationProvider = new ApplicationProvider(mainScreenComponent);
			// Derived from the Application provider, so the order of assignment matters:
			// applicationProvider must be set first.
			this.appSettingsProvider =
					ApplicationHelperFactory.create(applicationProvider);
			this.sessionProvider =
					new AppConfigProvider(mainScreenComponent);
			this.networkStateProvider =
					new ResourcesProvider(mainScreenComponent);
			// Also depends on applicationProvider, which is assigned above.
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
			// All providers used here must be assigned before this call; argument order follows
			// the SideMenuPresenterImpl factory, and UtilsFactory supplies a dependency that does
			// not come from the parent.
			this.presenterProvider =
					SideMenuPresenter_Factory.create(sideMenuPresenterProvider,
							contextProvider, appSettingsProvider, sessionProvider,
							networkStateProvider, analyticsProvider, userProvider,
							resourcesProvider, loggerProvider, dataStoreProvider,
							locationProvider, routerProvider, bundleProvider,
							UtilsFactory.create(), eventBusProvider, imageLoaderProvider,
							userInfoProvider);
			// Wrapped by e.a.a.a so every injected layout receives the same SideMenuContract from
			// this injector.
			this.menuProvider =
					e.a.a.a(SideMenuPresenterFactory.create(sideMenuModule, presenterProvider));
		}

		/**
		 * Gives the layout the shared menu contract and returns the same instance.
		 */
		private SideMenuLayout injectLayout(SideMenuLayout sideMenuLayout) {
			SideMenuLayoutInjector.injectMenu(sideMenuLayout, menuProvider.get());
			return sideMenuLayout;
		}

		@Override
		public void attachLayout(SideMenuLayout sideMenuLayout) {
			injectLayout(sideMenuLayout);
		}

		/**
		 * Each nested provider forwards to the parent component on every get(), so lifetime
		 * follows the parent's scoping.
		 */
		private static final class ApplicationProvider implements g.a.a<Application> {
			private final MainScreenComponent2 mainScreenComponent;

			ApplicationProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public Application get() {
				// e.a.b.c is applied to each parent result before returning it.
				return e.a.b.c(mainScreenComponent.getApplication());
			}
		}

		private static final class AppStateProvider implements g.a.a<AppState> {
			private final MainScreenComponent2 mainScreenComponent;

			AppStateProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public AppState get() {
				// AppState is taken from the parent's getDialogFactory(), not from a getter named
				// after it.
				return e.a.b.c(mainScreenComponent.getDialogFactory());
			}
		}

		private static final class SessionProvider
				implements g.a.a<UserAccountApi> {
			private final MainScreenComponent2 mainScreenComponent;

			SessionProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public UserAccountApi get() {
				return e.a.b.c(mainScreenComponent.getUserAccountInteractor());
		}
	}

		private static final class NetworkStateProvider
				implements g.a.a<UserAccountPersisterHelper> {
			private final MainScreenComponent2 mainScreenComponent;

			NetworkStateProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public UserAccountPersisterHelper get() {
				return e.a.b.c(mainScreenComponent.getBookingRepository());
			}
		}

		private static final class StorageProvider
				implements g.a.a<ConnectSession> {
			private final MainScreenComponent2 mainScreenComponent;

			StorageProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public ConnectSession get() {
				return e.a.b.c(mainScreenComponent.getDeviceInfo());
			}
		}

		private static final class LocationProvider implements g.a.a<PaymentDataSource> {
			private final MainScreenComponent2 mainScreenComponent;

			LocationProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public PaymentDataSource get() {
				return e.a.b.c(mainScreenComponent.getLocationRepository());
			}
		}

		private static final class ApiClientProvider implements g.a.a<ErrorMapper> {
			private final MainScreenComponent2 mainScreenComponent;

			ApiClientProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public ErrorMapper get() {
				return e.a.b.c(mainScreenComponent.getPermissionChecker());
			}
		}

		private static final class ConfigProvider implements g.a.a<ConnectApi> {
			private final MainScreenComponent2 mainScreenComponent;

			ConfigProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public ConnectApi get() {
				return e.a.b.c(mainScreenComponent.getRouteHelper());
			}
		}

		private static final class RouteStateProvider implements g.a.a<MainScreenRouter> {
			private final MainScreenComponent2 mainScreenComponent;

			RouteStateProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public MainScreenRouter get() {
				return e.a.b.c(mainScreenComponent.getMainScreenRouter());
			}
		}

		private static final class AnalyticsProvider implements g.a.a<AnalyticsSender> {
			private final MainScreenComponent2 mainScreenComponent;

			AnalyticsProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public AnalyticsSender get() {
				return e.a.b.c(mainScreenComponent.getAnalyticsSender());
			}
		}

		private static final class UserInfoProvider implements g.a.a<DialogController> {
			private final MainScreenComponent2 mainScreenComponent;

			UserInfoProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public DialogController get() {
				return e.a.b.c(mainScreenComponent.getDialogHelper());
			}
		}

		private static final class ResourcesProvider
				implements g.a.a<SharedPreferencesStore> {
			private final MainScreenComponent2 mainScreenComponent;

			ResourcesProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public SharedPreferencesStore get() {
				return e.a.b.c(mainScreenComponent.getFileHelper());
			}
		}

		private static final class AppConfigProvider implements g.a.a<AppConfig> {
			private final MainScreenComponent2 mainScreenComponent;

			AppConfigProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public AppConfig get() {
				return e.a.b.c(mainScreenComponent.getAppConfig());
			}
		}

		private static final class EventBusProvider implements g.a.a<ServerConfig> {
			private final MainScreenComponent2 mainScreenComponent;

			EventBusProvider(MainScreenComponent2 mainScreenComponent) {
				this.mainScreenComponent = mainScreenComponent;
			}

			@Override
			public ServerConfig get() {
				return e.a.b.c(mainScreenComponent.getConnectivity());
			}
		}
	}

	/**
	 * Both the module and the parent component must be set before build(); build() checks each
	 * with e.a.b.a.
	 */
	public static final class SideMenuComponentBuilder {
		private SideMenuModule sideMenuModule;

		private MainScreenComponent2 mainScreenComponent;

		public SideMenuBinder build() {
			e.a.b.a(sideMenuModule, SideMenuModule.class);
			e.a.b.a(mainScreenComponent, MainScreenComponent2.class);
			return new SideMenuInjector(sideMenuModule, mainScreenComponent);
		}

		/**
		 * Despite its name, this sets the parent component, not the module.
		 */
		public SideMenuComponentBuilder module(MainScreenComponent2 mainScreenComponent) {
			this.mainScreenComponent = e.a.b.b(mainScreenComponent);
			return this;
		}

		/**
		 * Despite its name, this sets the SideMenuModule.
		 */
		public SideMenuComponentBuilder component(SideMenuModule sideMenuModule) {
			this.sideMenuModule = e.a.b.b(sideMenuModule);
			return this;
		}

		private SideMenuComponentBuilder() {
		}
	}
}
