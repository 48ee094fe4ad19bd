/*
 * Builds the main-screen dependency graph with Dagger: a builder collects six module objects and
 * an AppComponent, rejects any that is missing, and hands them to a private implementation of
 * MainScreenComponent2. That implementation wires a chain of Provider objects once, in its
 * constructor, each made from providers assigned before it, so the statement order inside
 * initialize is a dependency order. Bindings wrapped in DoubleCheck are built lazily on their
 * first get() and then reused for the life of the component. Bindings borrowed from the parent
 * AppComponent are fetched from it again on every call and null-checked. Callers either inject a
 * MainScreenActivity or pull single objects through the getters.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Provider;

import app.analytics.events.AnalyticsSender;
import app.analytics.controller.AnalyticsController;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.audio.MicrophonePermission;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.booking.places.ActionControllerFactory;
import app.booking.places.BookingInteractorFactory;
import app.booking.places.BookingPlacesPresenter;
import app.booking.places.CurrentLocationPresenter;
import app.booking.places.CurrentLocationSource;
import app.booking.places.PlaceHistoryInteractor;
import app.booking.places.PlaceHistoryInteractorImpl;
import app.booking.places.ReporterFactory;
import app.booking.places.RouteSearchRepository;
import app.booking.places.SessionFactory;
import app.booking.places.UserFeedbackRepository;
import app.booking.places.UserFeedbackRepositoryImpl;
import app.config.AppConfig;
import app.config.ServerConfig;
import app.connect.session.ConnectSession;
import app.core.presenter.MainScreenContract;
import app.core.presenter.MainScreenPresenter;
import app.core.presenter.ScreenPresenterFactory;
import app.error.mapper.ErrorMapper;
import app.location.FusedLocationTracker;
import app.location.LocationPermissionManager;
import app.location.LocationRepositoryFactory;
import app.location.LocationTracker;
import app.location.di.CurrentLocationModule;
import app.location.di.LocationClientFactory;
import app.location.di.LocationManagerFactory;
import app.location.di.LocationResultFactory;
import app.location.di.LocationServiceFactory;
import app.mainscreen.presenter.MainPresenterFactory;
import app.mainscreen.presenter.MainScreenRouter;
import app.mainscreen.presenter.MainScreenRouterImpl;
import app.mapfeature.markers.MapMarkerFactory;
import app.network.api.ConnectApi;
import app.passenger.remote.PassengerRepository;
import app.payments.braintree.BraintreeWrapper;
import app.payments.braintree.CardTypeMapper;
import app.payments.data.PaymentDataSource;
import app.payments.di.PaymentListViewProvider;
import app.payments.di.PaymentModule;
import app.payments.di.PaymentRouterProvider;
import app.voicecall.presentation.VoiceCallContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.base.di.EventBusFactory;
import io.dortatia.connect.base.di.PermissionsModule;
import io.dortatia.connect.base.di.RxPermissionsModule;
import io.dortatia.connect.base.di.SettingsFactory;
import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.mainScreen.view.MainScreenActivityInjector;
import io.dortatia.connect.mainScreen.view.MainScreenView;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.feedback.UserFeedbackTimeSpanHelper;
import io.dortatia.connect.utils.feedback.UserFeedbackTimeSpanHelperFactory;
import io.dortatia.connect.utils.helpers.SharedPreferencesStore;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;
import app.di.MainScreenComponent2;
import io.dortatia.connect.utils.storage.KeyValueStore;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.RelativeTimeFormatter;
import io.dortatia.connect.utils.time.TimePicker;

/**
 * Holds no state; apart from its nested types, its only member is the static builder() entry
 * point.
 */
public final class DaggerMainScreenComponent {
  /**
   * Returns a new builder on each call; the builder's constructor is private, so this is the only
   * way outside code can obtain one.
   */
  public static MainScreenComponentBuilder builder() {
    return new MainScreenComponentBuilder();
  }

  /**
   * Each setter null-checks its argument at once, throwing NullPointerException, and returns this
   * for chaining. Calling a setter twice keeps only the later value. build() requires all seven
   * values to be set and supplies no defaults.
   */
  public static final class MainScreenComponentBuilder {
    /**
     * All seven fields start as null, and build() treats null as not supplied.
     */
    private MainScreenModule mainScreenModule;
    private CurrentLocationModule currentLocationModule;
    private PaymentModule paymentModule;
    private ConnectFlowFactory gatewayModule;
    private PermissionsModule permissionsModule;
    private RxPermissionsModule rxPermissionsModule;
    private AppComponent appComponent;

    /**
     * Stores the parent component whose accessors back every borrowed binding and the direct-call
     * getters.
     */
    public MainScreenComponentBuilder setAppComponent(AppComponent appComponentParam) {
      appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * Stores the MainScreenModule, which supplies the view, router, presenter, feedback, history,
     * places and route-search bindings.
     */
    public MainScreenComponentBuilder setRepositoryModule(MainScreenModule repositoryModule) {
      mainScreenModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Stores the RxPermissionsModule; it is used only to build the cached RxPermissions binding
     * through EventBusFactory.
     */
    public MainScreenComponentBuilder setRouterModule(RxPermissionsModule routerModule) {
      rxPermissionsModule = Preconditions.checkNotNull(routerModule);
      return this;
    }

    /**
     * Stores the PermissionsModule, which is read only by SettingsFactory for the
     * MicrophonePermission binding.
     */
    public MainScreenComponentBuilder setUseCaseModule(PermissionsModule useCaseModule) {
      permissionsModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    /**
     * Stores the PaymentModule, which backs the BraintreeWrapper and CardTypeMapper bindings.
     */
    public MainScreenComponentBuilder setSessionModule(PaymentModule sessionModule) {
      paymentModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    /**
     * Stores the ConnectFlowFactory that GatewayFactory turns into the shared DialogController.
     */
    public MainScreenComponentBuilder setGatewayModule(ConnectFlowFactory gatewayModuleParam) {
      gatewayModule = Preconditions.checkNotNull(gatewayModuleParam);
      return this;
    }

    /**
     * Stores the CurrentLocationModule used for the LocationManager, reactive location client,
     * permission manager and location tracker bindings.
     */
    public MainScreenComponentBuilder setNetworkModule(CurrentLocationModule networkModule) {
      currentLocationModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Checks the fields in the order shown and throws IllegalStateException for the first one
     * still null. For example, a builder given only the main-screen and location modules fails on
     * PaymentModule, before any provider exists. Each successful call returns a new component with
     * its own cached instances.
     */
    public MainScreenComponent2 build() {
      Preconditions.checkBuilderRequirement(mainScreenModule, MainScreenModule.class);
      Preconditions.checkBuilderRequirement(currentLocationModule, CurrentLocationModule.class);
      Preconditions.checkBuilderRequirement(paymentModule, PaymentModule.class);
      Preconditions.checkBuilderRequirement(gatewayModule, ConnectFlowFactory.class);
      Preconditions.checkBuilderRequirement(permissionsModule, PermissionsModule.class);
      Preconditions.checkBuilderRequirement(rxPermissionsModule, RxPermissionsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MainScreenComponentImpl(mainScreenModule, currentLocationModule, paymentModule, gatewayModule, permissionsModule, rxPermissionsModule, appComponent);
    }

    private MainScreenComponentBuilder() {}
  }

  /**
   * Holds one Provider per binding. These are assigned only during construction and afterwards are
   * only read by the getters and by inject. A DoubleCheck provider makes every caller of this
   * component share one instance of that binding, while a second component gets fresh instances.
   */
  private static final class MainScreenComponentImpl implements MainScreenComponent2 {
    private Provider<ConnectApi> connectApiProvider;

    private Provider<FusedLocationTracker> fusedLocationTrackerProvider;

    private Provider<LocationTracker> locationTrackerProvider;

    /**
     * Each *Impl provider field is assigned inside an argument list in initialize and is read only
     * by the module factory that wraps it.
     */
    private Provider<PlaceHistoryInteractorImpl> placeHistoryInteractorImplProvider;

    private Provider<PlaceHistoryInteractor> placeHistoryInteractorProvider;

    private Provider<CurrentLocationPresenter> currentLocationPresenterProvider;

    private Provider<CurrentLocationSource> currentLocationSourceProvider;

    private Provider<PaymentDataSource> paymentDataSourceProvider;

    private Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;

    private Provider<BraintreeWrapper> braintreeWrapperProvider;

    private Provider<BookingPlacesPresenter> bookingPlacesPresenterProvider;

    private Provider<RouteSearchRepository> routeSearchRepositoryProvider;

    private Provider<TimePicker> timePickerProvider;

    private Provider<VoiceCallContract> voiceCallContractProvider;

    private Provider<AnalyticsController> analyticsControllerProvider;

    private Provider<ErrorMapper> errorMapperProvider;

    private Provider<MainScreenPresenter> mainScreenPresenterImplProvider;

    private Provider<MainScreenContract> mainScreenPresenterProvider;

    private Provider<MicrophonePermission> microphonePermissionProvider;

    private Provider<CardTypeMapper> cardTypeMapperProvider;

    private Provider<MainScreenView> mainScreenViewProvider;

    private Provider<BookingInteractor> bookingInteractorProvider;

    private Provider<PassengerRepository> apiClientProvider;

    private Provider<AppConfig> appConfigProvider;

    private Provider<Clock> clockProvider;

    private Provider<UserFeedbackTimeSpanHelper> servicesProvider;

    private Provider<KeyValueStore> keyValueStoreProvider;

    private Provider<UserAccountPersisterHelper> userAccountPersisterHelperProvider;

    private Provider<UserFeedbackRepositoryImpl> userFeedbackRepositoryImplProvider;

    private Provider<UserFeedbackRepository> userFeedbackRepositoryProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<AnalyticsSender> analyticsSenderProvider;

    private Provider<MainScreenRouterImpl> mainScreenRouterImplProvider;

    private Provider<MainScreenRouter> mainScreenRouterProvider;

    private Provider<LocationManager> locationManagerProvider;

    private Provider<pl.charmas.android.reactivelocation2.ReactiveLocationProvider> locationClientProvider;

    private Provider<com.tbruyelle.rxpermissions2.RxPermissions> eventBusProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<Application> applicationProvider;

    private Provider<IntentHelper> intentHelperProvider;

    private Provider<ConnectSession> connectSessionProvider;

    private Provider<UserAccountApi> userAccountApiProvider;

    private Provider<DialogController> gatewayProvider;

    private Provider<LocationPermissionManager> locationPermissionManagerProvider;

    private final MainScreenComponentImpl mainScreenComponentImpl = this;

    /**
     * Kept after construction because inject and most getters call the parent directly instead of
     * going through a stored provider.
     */
    private final AppComponent appComponent;

    /**
     * Private, so only build() creates it, after every argument has passed its null check;
     * initialize therefore never sees a null module.
     */
    private MainScreenComponentImpl(MainScreenModule mainScreenModuleParam, CurrentLocationModule currentLocationModuleParam, PaymentModule paymentModuleParam, ConnectFlowFactory gatewayModuleParam, PermissionsModule permissionsModuleParam, RxPermissionsModule rxPermissionsModuleParam, AppComponent appComponentParam) {

      this.appComponent = appComponentParam;

      // The shown providers only store their inputs here; an object behind a DoubleCheck wrapper
      // is built on its first get().
      initialize(mainScreenModuleParam, currentLocationModuleParam, paymentModuleParam, gatewayModuleParam, permissionsModuleParam, rxPermissionsModuleParam, appComponentParam);

    }

    /**
     * The first injection builds the whole presenter graph through the cached
     * mainScreenPresenterProvider. Later injections from the same component hand each activity the
     * same presenter instance.
     */
    private MainScreenActivity injectMainScreenActivity(MainScreenActivity activity) {
      MainScreenActivityInjector.injectPresenter(activity, mainScreenPresenterProvider.get());
      // The lifecycle object is not bound in this graph. It is taken from the parent on every
      // injection, and a null result throws NullPointerException.
      MainScreenActivityInjector.injectAppDependency(activity, Preconditions.checkNotNullFromComponent(appComponent.getMainScreenLifecycleWrapper()));
      return activity;
    }

    /**
     * Each factory receives provider references rather than values, so a field must be assigned
     * before it appears as an argument; otherwise the factory captures null and fails later on
     * get(). Fields assigned inside argument lists follow the same rule. initialize itself calls
     * no get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainScreenModule mainScreenModuleParam, final CurrentLocationModule currentLocationModuleParam, final PaymentModule paymentModuleParam, final ConnectFlowFactory gatewayModuleParam, final PermissionsModule permissionsModuleParam, final RxPermissionsModule rxPermissionsModuleParam, final AppComponent appComponentParam) {
      // The view comes from the module and is cached, so the router and the presenter both receive
      // the same MainScreenView instance.
      this.mainScreenViewProvider = DoubleCheck.provider(ScreenFactory.create(mainScreenModuleParam));
      this.bookingInteractorProvider = new ScheduleProvider(appComponentParam);
      this.apiClientProvider = new BookingProvider(appComponentParam);
      this.appConfigProvider = new RideProvider(appComponentParam);
      this.clockProvider = new ImageLoaderProvider(appComponentParam);
      // Built from appConfigProvider and clockProvider, so both assignments above must come first.
      // It is not wrapped in DoubleCheck, so no instance is cached at this level.
      this.servicesProvider = UserFeedbackTimeSpanHelperFactory.create(appConfigProvider, clockProvider);
      this.keyValueStoreProvider = new ErrorReporterProvider(appComponentParam);
      this.userAccountPersisterHelperProvider = new UserProvider(appComponentParam);
      // SessionFactory builds the repository implementation from five providers assigned above.
      // The result then passes through the module's provideFeedbackInteractor and is cached.
      // Because only this wrapper reads the impl provider, the implementation is requested once
      // per component.
      this.userFeedbackRepositoryProvider = DoubleCheck.provider(FeedbackInteractorFactory.create(mainScreenModuleParam, userFeedbackRepositoryImplProvider = SessionFactory.create(apiClientProvider, appConfigProvider, servicesProvider, keyValueStoreProvider, userAccountPersisterHelperProvider)));
      this.resourcesProvider = new StringsProvider(appComponentParam);
      this.analyticsSenderProvider = new ConfigProvider(appComponentParam);
      // The router needs the cached feedback repository, so this line must stay after the one that
      // assigns userFeedbackRepositoryProvider. It follows the same pattern of building the impl,
      // passing it through the module, then caching it.
      this.mainScreenRouterProvider = DoubleCheck.provider(PresenterFactory.create(mainScreenModuleParam, mainScreenRouterImplProvider = MainPresenterFactory.create(mainScreenViewProvider, bookingInteractorProvider, userFeedbackRepositoryProvider, resourcesProvider, analyticsSenderProvider)));
      this.locationManagerProvider = DoubleCheck.provider(LocationManagerFactory.create(currentLocationModuleParam));
      this.locationClientProvider = DoubleCheck.provider(LocationClientFactory.create(currentLocationModuleParam));
      this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(rxPermissionsModuleParam));
      this.sharedPreferencesProvider = new PreferencesProvider(appComponentParam);
      // applicationProvider is assigned inside the call, so the application source exists before
      // IntentHelper needs it; intentHelperProvider itself is not cached.
      this.intentHelperProvider = ApplicationHelperFactory.create(applicationProvider = new ApplicationProvider(appComponentParam));
      this.connectSessionProvider = new ResourceProvider(appComponentParam);
      this.userAccountApiProvider = new LocationProvider(appComponentParam);
      // The DialogController is cached and shared by the location permission manager, the
      // BraintreeWrapper, the presenter and getDialogHelper, all of which take gatewayProvider.
      this.gatewayProvider = DoubleCheck.provider(GatewayFactory.create(gatewayModuleParam, intentHelperProvider, connectSessionProvider, userAccountApiProvider, resourcesProvider));
      // Needs gatewayProvider and the cached location manager, location client and RxPermissions
      // providers above. The location tracker and places source below depend on it, so it must
      // come before them.
      this.locationPermissionManagerProvider = DoubleCheck.provider(LocationServiceFactory.create(currentLocationModuleParam, locationManagerProvider, locationClientProvider, eventBusProvider, sharedPreferencesProvider, gatewayProvider, analyticsSenderProvider));
      this.connectApiProvider = new SearchProvider(appComponentParam);
      // The fused tracker is built from the permission manager and the location client, then
      // adapted and cached by the module. fusedLocationTrackerProvider is not read anywhere else.
      this.locationTrackerProvider = DoubleCheck.provider(LocationResultFactory.create(currentLocationModuleParam, fusedLocationTrackerProvider = LocationRepositoryFactory.create(locationPermissionManagerProvider, locationClientProvider)));
      this.placeHistoryInteractorProvider = DoubleCheck.provider(HistoryInteractorFactory.create(mainScreenModuleParam, placeHistoryInteractorImplProvider = ReporterFactory.create(keyValueStoreProvider)));
      // Combines the network API, the permission manager, the cached tracker and the history
      // interactor. The route-search repository and the presenter below both use the resulting
      // CurrentLocationSource.
      this.currentLocationSourceProvider = DoubleCheck.provider(DefaultPlacesFactory.create(mainScreenModuleParam, currentLocationPresenterProvider = ActionControllerFactory.create(connectApiProvider, locationPermissionManagerProvider, locationTrackerProvider, placeHistoryInteractorProvider)));
      this.paymentDataSourceProvider = new CarTypeProvider(appComponentParam);
      this.firebaseAnalyticsWrapperProvider = new SessionProvider(appComponentParam);
      this.braintreeWrapperProvider = DoubleCheck.provider(PaymentListViewProvider.create(paymentModuleParam, userAccountPersisterHelperProvider, firebaseAnalyticsWrapperProvider, gatewayProvider, resourcesProvider));
      // The widest booking binding, taking thirteen providers. Every one of them is assigned
      // above, including braintreeWrapperProvider from the previous line.
      this.routeSearchRepositoryProvider = DoubleCheck.provider(MainScreenInteractorFactory.create(mainScreenModuleParam, bookingPlacesPresenterProvider = BookingInteractorFactory.create(apiClientProvider, connectApiProvider, currentLocationSourceProvider, placeHistoryInteractorProvider, connectSessionProvider, bookingInteractorProvider, locationTrackerProvider, paymentDataSourceProvider, braintreeWrapperProvider, userAccountPersisterHelperProvider, analyticsSenderProvider, firebaseAnalyticsWrapperProvider, keyValueStoreProvider)));
      // These four parent-backed providers are read only by the presenter binding at the end of
      // initialize.
      this.timePickerProvider = new ContactProvider(appComponentParam);
      this.voiceCallContractProvider = new AnalyticsProvider(appComponentParam);
      this.analyticsControllerProvider = new PaymentProvider2(appComponentParam);
      this.errorMapperProvider = new GameStateProvider(appComponentParam);
      // Assembled last because it takes twenty-three providers, among them the view, router,
      // route-search repository, places source and dialog controller built above.
      this.mainScreenPresenterProvider = DoubleCheck.provider(MainScreenPresenterFactory.create(mainScreenModuleParam, mainScreenPresenterImplProvider = ScreenPresenterFactory.create(mainScreenViewProvider, mainScreenRouterProvider, locationPermissionManagerProvider, routeSearchRepositoryProvider, locationTrackerProvider, bookingInteractorProvider, userAccountApiProvider, userFeedbackRepositoryProvider, timePickerProvider, currentLocationSourceProvider, connectSessionProvider, voiceCallContractProvider, paymentDataSourceProvider, connectApiProvider, userAccountPersisterHelperProvider, analyticsControllerProvider, analyticsSenderProvider, intentHelperProvider, resourcesProvider, sharedPreferencesProvider, errorMapperProvider, gatewayProvider, firebaseAnalyticsWrapperProvider)));
      // Nothing else in the graph depends on these two cached bindings; they are reached only
      // through getSupportInteractor and getLocationProvider.
      this.microphonePermissionProvider = DoubleCheck.provider(SettingsFactory.create(permissionsModuleParam, eventBusProvider, sharedPreferencesProvider));
      this.cardTypeMapperProvider = DoubleCheck.provider(PaymentRouterProvider.create(paymentModuleParam));
    }

    /**
     * Returns the same cached permission manager that the tracker, places source and presenter
     * were built with. If this is the first call, it also builds the dialog controller that the
     * manager needs.
     */
    @Override
    public LocationPermissionManager getLocationInteractor() {
      return locationPermissionManagerProvider.get();
    }

    @Override
    public CurrentLocationSource getDefaultPlacesInteractor() {
      return currentLocationSourceProvider.get();
    }

    @Override
    public void inject(MainScreenActivity activity) {
      injectMainScreenActivity(activity);
    }

    @Override
    public RouteSearchRepository getMainScreenInteractor() {
      return routeSearchRepositoryProvider.get();
    }

    @Override
    public LocationTracker getCurrentLocationInteractor() {
      return locationTrackerProvider.get();
    }

    @Override
    public CardTypeMapper getLocationProvider() {
      return cardTypeMapperProvider.get();
    }

    /**
     * Like the other getters that call appComponent directly, this bypasses
     * bookingInteractorProvider. Each call asks the parent again and throws NullPointerException
     * on a null result.
     */
    @Override
    public BookingInteractor getBookingInteractor() {
      return Preconditions.checkNotNullFromComponent(appComponent.getBookingInteractor());
    }

    /**
     * Reads the parent's getStringProvider(), the same source GameStateProvider uses for the
     * presenter's ErrorMapper.
     */
    @Override
    public ErrorMapper getPermissionChecker() {
      return Preconditions.checkNotNullFromComponent(appComponent.getStringProvider());
    }

    @Override
    public Clock getClock() {
      return Preconditions.checkNotNullFromComponent(appComponent.getClock());
    }

    @Override
    public UserAccountApi getUserAccountInteractor() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
    }

    @Override
    public AnalyticsSender getAnalyticsSender() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsSender());
    }

    @Override
    public Resources getResources() {
      return Preconditions.checkNotNullFromComponent(appComponent.getResources());
    }

    @Override
    public UserAccountPersisterHelper getBookingRepository() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserAccountPersister());
    }

    @Override
    public io.dortatia.connect.utils.helpers.AppState getDialogFactory() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAppSettings());
    }

    @Override
    public ConnectApi getRouteHelper() {
      return Preconditions.checkNotNullFromComponent(appComponent.getNetworkManager());
    }

    @Override
    public SharedPreferencesStore getFileHelper() {
      return Preconditions.checkNotNullFromComponent(appComponent.getSharedPreferencesStore());
    }

    @Override
    public Application getApplication() {
      return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
    }

    @Override
    public InputMethodManager getInputMethodManager() {
      return Preconditions.checkNotNullFromComponent(appComponent.getInputMethodManager());
    }

    @Override
    public AccessibilityManager getAccessibilityManager() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAccessibilityManager());
    }

    @Override
    public TimePicker getPreferences() {
      return Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider());
    }

    /**
     * Uses the same parent accessor as ResourceProvider, so callers receive whatever instance the
     * parent hands out on each call.
     */
    @Override
    public ConnectSession getDeviceInfo() {
      return Preconditions.checkNotNullFromComponent(appComponent.getMediaPlayerWrapper());
    }

    @Override
    public FirebaseAnalyticsWrapper getRideFeatures() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFirebaseAnalyticsWrapper());
    }

    @Override
    public PaymentDataSource getLocationRepository() {
      return Preconditions.checkNotNullFromComponent(appComponent.getPaymentsInteractor());
    }

    @Override
    public ServerConfig getConnectivity() {
      return Preconditions.checkNotNullFromComponent(appComponent.getEnvironmentProvider());
    }

    @Override
    public RelativeTimeFormatter getLocaleProvider() {
      return Preconditions.checkNotNullFromComponent(appComponent.getTaskTimeFormatter());
    }

    /**
     * Returns the cached DialogController that is shared with the location, payment and presenter
     * bindings.
     */
    @Override
    public DialogController getDialogHelper() {
      return gatewayProvider.get();
    }

    @Override
    public MapMarkerFactory getRideCardFactory() {
      return Preconditions.checkNotNullFromComponent(appComponent.getResourceProvider());
    }

    @Override
    public AppConfig getAppConfig() {
      return Preconditions.checkNotNullFromComponent(appComponent.getApiConfiguration());
    }

    /**
     * Returns the cached feedback repository, the same instance the router received.
     */
    @Override
    public UserFeedbackRepository getUserFeedbackInteractor() {
      return userFeedbackRepositoryProvider.get();
    }

    @Override
    public MicrophonePermission getSupportInteractor() {
      return microphonePermissionProvider.get();
    }

    /**
     * The first call builds the router through MainPresenterFactory and provideMainScreenRouter
     * and then caches it; a later presenter build reuses that instance.
     */
    @Override
    public MainScreenRouter getMainScreenRouter() {
      return mainScreenRouterProvider.get();
    }

    /**
     * Adapts one AppComponent accessor to the Provider interface and keeps no cache, so each get()
     * repeats the call and null-checks the result. The nested providers below share this shape.
     * This one is read only by ApplicationHelperFactory.
     */
    private static final class ApplicationProvider implements Provider<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
      }
    }

    /**
     * Backs analyticsControllerProvider, which only the presenter factory reads.
     */
    private static final class PaymentProvider2 implements Provider<AnalyticsController> {
      private final AppComponent appComponent;

      PaymentProvider2(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsController get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsTracker());
      }
    }

    /**
     * Backs errorMapperProvider with the parent's getStringProvider(); only the presenter factory
     * reads it.
     */
    private static final class GameStateProvider implements Provider<ErrorMapper> {
      private final AppComponent appComponent;

      GameStateProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ErrorMapper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getStringProvider());
      }
    }

    /**
     * Backs firebaseAnalyticsWrapperProvider, which is used by the BraintreeWrapper, route-search
     * and presenter bindings.
     */
    private static final class SessionProvider implements Provider<FirebaseAnalyticsWrapper> {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FirebaseAnalyticsWrapper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getFirebaseAnalyticsWrapper());
      }
    }

    /**
     * Backs analyticsSenderProvider, which is passed to the router, location permission manager,
     * route-search and presenter bindings.
     */
    private static final class ConfigProvider implements Provider<AnalyticsSender> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsSender get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsSender());
      }
    }

    /**
     * Backs connectSessionProvider through getMediaPlayerWrapper(); the dialog controller,
     * route-search and presenter bindings read it.
     */
    private static final class ResourceProvider implements Provider<ConnectSession> {
      private final AppComponent appComponent;

      ResourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getMediaPlayerWrapper());
      }
    }

    /**
     * Backs voiceCallContractProvider through getAlertNotifier(); only the presenter factory reads
     * it.
     */
    private static final class AnalyticsProvider implements Provider<VoiceCallContract> {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VoiceCallContract get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getAlertNotifier());
      }
    }

    /**
     * Backs paymentDataSourceProvider through getPaymentsInteractor(); the route-search and
     * presenter bindings share it.
     */
    private static final class CarTypeProvider implements Provider<PaymentDataSource> {
      private final AppComponent appComponent;

      CarTypeProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PaymentDataSource get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPaymentsInteractor());
      }
    }

    /**
     * Backs timePickerProvider through getTimeProvider(); only the presenter factory reads it.
     */
    private static final class ContactProvider implements Provider<TimePicker> {
      private final AppComponent appComponent;

      ContactProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TimePicker get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider());
      }
    }

    /**
     * Backs connectApiProvider through getNetworkManager(); the places source, route-search and
     * presenter bindings use it.
     */
    private static final class SearchProvider implements Provider<ConnectApi> {
      private final AppComponent appComponent;

      SearchProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectApi get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getNetworkManager());
      }
    }

    /**
     * Backs userAccountApiProvider, which the dialog controller and presenter bindings read.
     */
    private static final class LocationProvider implements Provider<UserAccountApi> {
      private final AppComponent appComponent;

      LocationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
      }
    }

    /**
     * Backs sharedPreferencesProvider, which the location permission manager, presenter and
     * MicrophonePermission bindings read.
     */
    private static final class PreferencesProvider implements Provider<SharedPreferences> {
      private final AppComponent appComponent;

      PreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SharedPreferences get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSharedPreferences());
      }
    }

    /**
     * Backs resourcesProvider, which the router, dialog controller, BraintreeWrapper and presenter
     * bindings read.
     */
    private static final class StringsProvider implements Provider<Resources> {
      private final AppComponent appComponent;

      StringsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getResources());
      }
    }

    /**
     * Backs clockProvider, whose only reader is UserFeedbackTimeSpanHelperFactory.
     */
    private static final class ImageLoaderProvider implements Provider<Clock> {
      private final AppComponent appComponent;

      ImageLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Clock get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getClock());
      }
    }

    /**
     * Backs keyValueStoreProvider through getPersister(); SessionFactory, ReporterFactory and
     * BookingInteractorFactory read it.
     */
    private static final class ErrorReporterProvider implements Provider<KeyValueStore> {
      private final AppComponent appComponent;

      ErrorReporterProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public KeyValueStore get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPersister());
      }
    }

    /**
     * Backs bookingInteractorProvider, which the router, route-search and presenter bindings read;
     * getBookingInteractor calls the parent directly instead.
     */
    private static final class ScheduleProvider implements Provider<BookingInteractor> {
      private final AppComponent appComponent;

      ScheduleProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BookingInteractor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getBookingInteractor());
      }
    }

    /**
     * Backs userAccountPersisterHelperProvider, which SessionFactory and the BraintreeWrapper,
     * route-search and presenter bindings read.
     */
    private static final class UserProvider implements Provider<UserAccountPersisterHelper> {
      private final AppComponent appComponent;

      UserProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountPersisterHelper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUserAccountPersister());
      }
    }

    /**
     * Backs appConfigProvider through getApiConfiguration(); the time-span helper and
     * SessionFactory read it.
     */
    private static final class RideProvider implements Provider<AppConfig> {
      private final AppComponent appComponent;

      RideProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getApiConfiguration());
      }
    }

    /**
     * Backs apiClientProvider through getRemoteConfig(); SessionFactory and
     * BookingInteractorFactory read it.
     */
    private static final class BookingProvider implements Provider<PassengerRepository> {
      private final AppComponent appComponent;

      BookingProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PassengerRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getRemoteConfig());
      }
    }
  }
}
