package io.dortatia.connect.base.di;

import android.app.Application;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import app.core.modules.analytics.AnalyticsSender;
import app.analytics.controller.AnalyticsController;
import app.core.modules.analytics.di.AnalyticsControllerFactory;
import app.analytics.di.AnalyticsFactory;
import app.analytics.di.AnalyticsModule;
import app.core.modules.analytics.di.AnalyticsSenderFactory;
import app.analytics.di.CrashlyticsFactory;
import app.analytics.di.TrackerFactory;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.booking.BookingRefreshTimer;
import app.core.modules.booking.di.BookingInteractorFactory;
import app.booking.di.BookingModule;
import app.core.modules.booking.di.BookingRefreshTimerFactory;
import app.core.modules.booking.di.BookingUpdaterFactory;
import app.booking.socket.BookingUpdater;
import app.booking.socket.WebSocketBookingUpdater;
import app.core.modules.booking.socket.WebSocketBookingUpdaterFactory;
import app.config.AppConfig;
import app.config.AppResources;
import app.config.ServerConfig;
import app.connect.network.AppConfigFactory;
import app.core.modules.config.di.AppResourcesFactory;
import app.core.modules.config.di.ConnectSessionFactory;
import app.di.config.RemoteConfigFactory;
import app.di.config.RemoteConfigModule;
import app.core.modules.config.repository.RemoteConfigRepository;
import app.core.modules.config.repository.RemoteConfigRepositoryFactory;
import app.connect.session.ConnectSession;
import app.connect.session.ConnectSessionImpl;
import app.core.modules.config.session.ConnectSessionImplFactory;
import app.error.mapper.ErrorMapper;
import app.mapfeature.markers.MapMarkerFactory;
import app.network.ConnectivityObserver;
import app.network.api.ConnectApi;
import app.network.api.ConnectRetrofitService;
import app.connect.network.CacheHttpClientFactory;
import app.connect.network.CallAdapterFactory;
import app.core.modules.network.di.ConnectApiFactory;
import app.core.modules.network.di.ConnectRetrofitServiceFactory;
import app.connect.network.ConnectivityMonitorFactory;
import app.core.modules.network.di.ConnectivityObserverFactory;
import app.connect.network.ConverterFactoryProvider;
import app.connect.network.HttpClientFactory;
import app.connect.network.NetworkModule;
import app.core.modules.network.di.PassengerRepositoryFactory;
import app.core.modules.network.di.PassengerRetrofitServiceFactory;
import app.core.modules.network.di.ServerConfigFactory;
import app.passenger.remote.PassengerRepository;
import app.passenger.remote.PassengerRetrofitService;
import app.core.modules.passenger.interactor.PassengerInteractor;
import app.core.modules.passenger.interactor.PassengerInteractorImpl;
import app.core.modules.passenger.interactor.PassengerInteractorImplFactory;
import app.auth.session.SharedPreferencesUserAccountPersister;
import app.core.modules.user.account.persistence.SharedPreferencesUserAccountPersisterFactory;
import app.core.modules.user.account.persistence.UserAccountPersister;
import app.auth.repository.UserAccountApi;
import app.auth.repository.UserAccountRepository;
import app.core.modules.user.account.repository.UserAccountRepositoryFactory;
import app.audio.RingtonePlayer;
import app.audio.WakeLockHolder;
import app.core.modules.voicecall.presentation.VoiceCallManager;
import io.dortatia.connect.base.ConnectApplication;
import io.dortatia.connect.base.ConnectApplicationInjector;
import io.dortatia.connect.base.pushNotifications.FirebaseMessagingInjector;
import io.dortatia.connect.base.pushNotifications.FirebaseMessagingService;
import io.dortatia.connect.base.pushNotifications.registration.PushNotificationRegistrar;
import io.dortatia.connect.base.pushNotifications.notification.PushNotificationRegistrarFactory;
import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.booking.interactor.BookingInteractorImpl;
import io.dortatia.connect.booking.interactor.BookingInteractorImplFactory;
import io.dortatia.connect.utils.AppRestarter;
import io.dortatia.connect.utils.ApplicationLifecycleWrapper;
import io.dortatia.connect.utils.ConnectivityMonitor;
import io.dortatia.connect.utils.FeatureToggle;
import io.dortatia.connect.utils.MainScreenLifecycleWrapper;
import io.dortatia.connect.utils.info.AppState;
import io.dortatia.connect.utils.info.ApplicationVersionHelper;
import io.dortatia.connect.utils.info.ApplicationVersionHelperFactory;
import io.dortatia.connect.utils.info.SharedPreferencesStore;
import io.dortatia.connect.utils.storage.KeyValueStore;
import io.dortatia.connect.utils.storage.PreferencesStore;
import app.connect.network.PreferencesStoreFactory;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.DeviceClockFactory;
import io.dortatia.connect.utils.time.RelativeTimeFormatter;
import io.dortatia.connect.utils.time.ResourceTimeFormatter;
import io.dortatia.connect.utils.time.ResourceTimeFormatterFactory;
import io.dortatia.connect.utils.time.TimePicker;
import io.dortatia.connect.utils.time.TimePickerModel;
import io.dortatia.connect.utils.time.TimePickerModelFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point for building the application component; use builder() because the component's
 * constructor is private.
 */
public final class DaggerAppComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds one provider per binding and answers every AppComponent getter by delegating to it. All
   * wiring happens once, in initialize.
   */
  private static final class AppComponentImpl implements AppComponent {
    private g.a.a<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;
    private g.a.a<PreferencesStore> preferencesStoreProvider;
    private g.a.a<KeyValueStore> keyValueStoreProvider;
    private g.a.a<Clock> clockProvider;
    private g.a.a<FirebaseRemoteConfig> firebaseRemoteConfigProvider;
    private g.a.a<RemoteConfigRepository> remoteConfigRepositoryProvider;
    private g.a.a<AnalyticsController> analyticsControllerProvider;
    private g.a.a<AnalyticsSender> analyticsSenderProvider;
    private g.a.a<BookingInteractorImpl> bookingInteractorImplProvider;
    private g.a.a<BookingInteractor> bookingInteractorProvider;
    private g.a.a<MainScreenLifecycleWrapper> mainScreenLifecycleWrapperProvider;
    private g.a.a<InputMethodManager> inputMethodManagerProvider;
    private g.a.a<AccessibilityManager> accessibilityManagerProvider;
    private g.a.a<AudioManager> audioManagerProvider;
    private g.a.a<NotificationManager> notificationManagerProvider;
    private g.a.a<PowerManager> powerManagerProvider;
    private g.a.a<AppState> appStateProvider;
    private g.a.a<SharedPreferencesStore> sharedPreferencesStoreProvider;
    private g.a.a<AppRestarter> appRestarterProvider;
    private g.a.a<MapMarkerFactory> mapMarkerFactoryProvider;
    private g.a.a<ResourceTimeFormatter> resourceTimeFormatterProvider;
    private g.a.a<RelativeTimeFormatter> timeFormatterProvider;
    private g.a.a<ErrorMapper> errorMapperProvider;
    private g.a.a<FirebaseMessaging> firebaseMessagingProvider;
    private g.a.a<PassengerInteractorImpl> passengerInteractorImplProvider;
    private g.a.a<PassengerInteractor> passengerInteractorProvider;
    private g.a.a<ConnectRetrofitService> connectRetrofitServiceProvider;
    private g.a.a<ApplicationLifecycleWrapper> applicationLifecycleWrapperProvider;
    private g.a.a<ConnectApi> connectApiProvider;
    private g.a.a<Resources> resourcesProvider;
    private g.a.a<AppConfig> appConfigProvider;
    private g.a.a<AppResources> appResourcesProvider;
    private g.a.a<ConnectSessionImpl> connectSessionImplProvider;
    private g.a.a<Application> applicationProvider;
    private g.a.a<ConnectSession> connectSessionProvider;
    private g.a.a<ApplicationVersionHelper> applicationVersionHelperProvider;
    private g.a.a<PushNotificationRegistrar> pushNotificationRegistrarProvider;
    private g.a.a<ConnectivityMonitor> connectivityMonitorProvider;
    private g.a.a<UserAccountRepository> userAccountRepositoryProvider;
    private g.a.a<SharedPreferences> sharedPreferencesProvider;
    private g.a.a<UserAccountApi> userAccountApiProvider;
    private g.a.a<Gson> gsonProvider;
    private g.a.a<TimePickerModel> timePickerModelProvider;
    private g.a.a<SharedPreferencesUserAccountPersister> sharedPreferencesUserAccountPersisterProvider;
    private g.a.a<TimePicker> timePickerProvider;
    private g.a.a<UserAccountPersister> userAccountPersisterProvider;
    private g.a.a<WakeLockHolder> wakeLockHolderProvider;
    private g.a.a<FeatureToggle> featureToggleProvider;
    private g.a.a<Vibrator> vibratorProvider;
    private g.a.a<h.a0> okHttpClientProvider;
    private g.a.a<RingtonePlayer> ringtonePlayerProvider;
    private g.a.a<GsonConverterFactory> gsonConverterFactoryProvider;
    private g.a.a<VoiceCallManager> voiceCallManagerProvider;
    private g.a.a<RxJava2CallAdapterFactory> callAdapterFactoryProvider;
    private g.a.a<SharedPreferences> appSharedPreferencesProvider;
    private g.a.a<ServerConfig> serverConfigProvider;
    private g.a.a<PassengerRetrofitService> passengerRetrofitServiceProvider;
    private g.a.a<PassengerRepository> passengerRepositoryProvider;
    private g.a.a<h.a0> cacheOkHttpClientProvider;
    private g.a.a<WebSocketBookingUpdater> webSocketBookingUpdaterProvider;
    private g.a.a<BookingUpdater> bookingUpdaterProvider;
    private g.a.a<BookingRefreshTimer> bookingRefreshTimerProvider;
    private g.a.a<ConnectivityObserver> connectivityObserverProvider;
    private g.a.a<FirebaseAnalytics> firebaseAnalyticsProvider;
    private g.a.a<FirebaseCrashlytics> firebaseCrashlyticsProvider;
    /**
     * A final reference to this instance, set at construction.
     */
    private final AppComponentImpl self = this;

    /**
     * The constructor only forwards the six modules to initialize; every provider field stays null
     * until that call returns.
     */
    private AppComponentImpl(AppModule appModuleParam, InteractorModule interactorModuleParam, BookingModule bookingModuleParam, RemoteConfigModule remoteConfigModuleParam, NetworkModule networkModuleParam, AnalyticsModule analyticsModuleParam) {

      initialize(appModuleParam, interactorModuleParam, bookingModuleParam, remoteConfigModuleParam, networkModuleParam, analyticsModuleParam);

    }

    /**
     * Order matters here: each provider is handed to later factories as a reference. A provider
     * used before its own assignment line would be passed as null. For example,
     * okHttpClientProvider needs appResourcesProvider, applicationVersionHelperProvider,
     * connectivityMonitorProvider, userAccountPersisterProvider and featureToggleProvider, and all
     * five are assigned first. Some factories are wrapped in e.a.a.a and others are stored
     * directly; keep each binding's form when reordering.
     */
    private void initialize(final AppModule appModuleParam, final InteractorModule interactorModuleParam, final BookingModule bookingModuleParam, final RemoteConfigModule remoteConfigModuleParam, final NetworkModule networkModuleParam, final AnalyticsModule analyticsModuleParam) {
      this.applicationLifecycleWrapperProvider = e.a.a.a(ApplicationLifecycleFactory.create(appModuleParam));
      this.resourcesProvider = e.a.a.a(ResourcesFactory.create(appModuleParam));
      this.appResourcesProvider = e.a.a.a(AppResourcesFactory.create(remoteConfigModuleParam, resourcesProvider));
      this.applicationProvider = e.a.a.a(ApplicationFactory.create(appModuleParam));
      this.applicationVersionHelperProvider = ApplicationVersionHelperFactory.create(applicationProvider);
      this.connectivityMonitorProvider = e.a.a.a(ConnectivityMonitorFactory.create(networkModuleParam, applicationProvider));
      this.sharedPreferencesProvider = e.a.a.a(SharedPreferencesFactory.create(appModuleParam));
      this.gsonProvider = e.a.a.a(GsonFactory.create(appModuleParam));
      this.sharedPreferencesUserAccountPersisterProvider = SharedPreferencesUserAccountPersisterFactory.create(sharedPreferencesProvider, gsonProvider);
      this.userAccountPersisterProvider = e.a.a.a(UserAccountPersisterFactory.create(appModuleParam, sharedPreferencesUserAccountPersisterProvider));
      this.featureToggleProvider = e.a.a.a(FeatureToggleFactory.create(appModuleParam));
      // Built before the Retrofit services below, which both take this client.
      this.okHttpClientProvider = e.a.a.a(HttpClientFactory.create(networkModuleParam, appResourcesProvider, applicationVersionHelperProvider, connectivityMonitorProvider, userAccountPersisterProvider, featureToggleProvider));
      this.gsonConverterFactoryProvider = ConverterFactoryProvider.create(networkModuleParam, gsonProvider);
      this.callAdapterFactoryProvider = CallAdapterFactory.create(networkModuleParam);
      this.appSharedPreferencesProvider = e.a.a.a(AppSharedPreferencesFactory.create(appModuleParam));
      this.serverConfigProvider = e.a.a.a(ServerConfigFactory.create(networkModuleParam, appResourcesProvider, appSharedPreferencesProvider));
      this.passengerRetrofitServiceProvider = e.a.a.a(PassengerRetrofitServiceFactory.create(networkModuleParam, okHttpClientProvider, gsonConverterFactoryProvider, callAdapterFactoryProvider, serverConfigProvider));
      this.passengerRepositoryProvider = e.a.a.a(PassengerRepositoryFactory.create(networkModuleParam, passengerRetrofitServiceProvider));
      // A second, separate client that takes the same inputs as okHttpClientProvider; only the
      // web-socket booking updater uses it.
      this.cacheOkHttpClientProvider = e.a.a.a(CacheHttpClientFactory.create(networkModuleParam, appResourcesProvider, applicationVersionHelperProvider, connectivityMonitorProvider, userAccountPersisterProvider, featureToggleProvider));
      this.webSocketBookingUpdaterProvider = WebSocketBookingUpdaterFactory.create(gsonProvider, cacheOkHttpClientProvider);
      this.bookingUpdaterProvider = BookingUpdaterFactory.create(bookingModuleParam, webSocketBookingUpdaterProvider);
      this.bookingRefreshTimerProvider = BookingRefreshTimerFactory.create(bookingModuleParam);
      this.connectivityObserverProvider = e.a.a.a(ConnectivityObserverFactory.create(networkModuleParam, applicationProvider));
      this.firebaseAnalyticsProvider = e.a.a.a(AnalyticsFactory.create(analyticsModuleParam, applicationProvider));
      this.firebaseCrashlyticsProvider = e.a.a.a(CrashlyticsFactory.create(analyticsModuleParam));
      this.firebaseAnalyticsWrapperProvider = e.a.a.a(TrackerFactory.create(analyticsModuleParam, firebaseAnalyticsProvider, firebaseCrashlyticsProvider));
      // Needs the analytics wrapper, so the analytics chain above must be wired first.
      this.preferencesStoreProvider = PreferencesStoreFactory.create(gsonProvider, appSharedPreferencesProvider, firebaseAnalyticsWrapperProvider);
      this.keyValueStoreProvider = e.a.a.a(AuthFactory.create(appModuleParam, preferencesStoreProvider));
      // The device clock factory is created inline and passed straight to the module's clock
      // binding.
      this.clockProvider = e.a.a.a(CacheProviderFactory.create(appModuleParam, DeviceClockFactory.create()));
      this.firebaseRemoteConfigProvider = e.a.a.a(RemoteConfigFactory.create(remoteConfigModuleParam, featureToggleProvider));
      this.remoteConfigRepositoryProvider = RemoteConfigRepositoryFactory.create(firebaseRemoteConfigProvider, firebaseAnalyticsWrapperProvider);
      this.analyticsControllerProvider = e.a.a.a(AnalyticsControllerFactory.create(analyticsModuleParam, appSharedPreferencesProvider, firebaseAnalyticsWrapperProvider, remoteConfigRepositoryProvider));
      this.analyticsSenderProvider = e.a.a.a(AnalyticsSenderFactory.create(analyticsModuleParam, firebaseAnalyticsWrapperProvider, analyticsControllerProvider));
      // Pulls in seven earlier providers, so it must stay after all of them, including
      // analyticsSenderProvider.
      this.bookingInteractorImplProvider = BookingInteractorImplFactory.create(passengerRepositoryProvider, bookingUpdaterProvider, bookingRefreshTimerProvider, connectivityObserverProvider, keyValueStoreProvider, clockProvider, analyticsSenderProvider);
      this.bookingInteractorProvider = e.a.a.a(BookingInteractorFactory.create(bookingModuleParam, bookingInteractorImplProvider));
      this.mainScreenLifecycleWrapperProvider = e.a.a.a(MainScreenLifecycleFactory.create(appModuleParam));
      this.inputMethodManagerProvider = e.a.a.a(InputMethodManagerFactory.create(appModuleParam));
      this.accessibilityManagerProvider = e.a.a.a(AccessibilityManagerFactory.create(appModuleParam));
      this.audioManagerProvider = e.a.a.a(AudioManagerFactory.create(appModuleParam, applicationProvider));
      this.notificationManagerProvider = e.a.a.a(NotificationManagerFactory.create(appModuleParam));
      this.powerManagerProvider = e.a.a.a(PowerManagerFactory.create(appModuleParam));
      this.appStateProvider = e.a.a.a(AppStateFactory.create(appModuleParam, appResourcesProvider, serverConfigProvider, resourcesProvider));
      this.sharedPreferencesStoreProvider = e.a.a.a(UserPreferencesFactory.create(appModuleParam, appSharedPreferencesProvider));
      this.appRestarterProvider = e.a.a.a(AppInfoFactory.create(appModuleParam));
      this.mapMarkerFactoryProvider = e.a.a.a(MapMarkersFactory.create(appModuleParam, resourcesProvider));
      this.resourceTimeFormatterProvider = ResourceTimeFormatterFactory.create(resourcesProvider, clockProvider);
      this.timeFormatterProvider = e.a.a.a(TimeFormatterFactory.create(appModuleParam, resourceTimeFormatterProvider));
      this.errorMapperProvider = e.a.a.a(ValidationFactory.create(appModuleParam, gsonProvider, resourcesProvider, firebaseAnalyticsWrapperProvider));
      this.firebaseMessagingProvider = e.a.a.a(FirebaseMessagingFactory.create(appModuleParam));
      this.passengerInteractorImplProvider = PassengerInteractorImplFactory.create(passengerRepositoryProvider, userAccountPersisterProvider, keyValueStoreProvider);
      this.passengerInteractorProvider = e.a.a.a(PassengerInteractorFactory.create(interactorModuleParam, passengerInteractorImplProvider));
      this.connectRetrofitServiceProvider = e.a.a.a(ConnectRetrofitServiceFactory.create(networkModuleParam, okHttpClientProvider, gsonConverterFactoryProvider, callAdapterFactoryProvider, serverConfigProvider));
      this.connectApiProvider = e.a.a.a(ConnectApiFactory.create(networkModuleParam, connectRetrofitServiceProvider));
      this.appConfigProvider = e.a.a.a(AppConfigFactory.create(remoteConfigModuleParam, firebaseRemoteConfigProvider, firebaseAnalyticsWrapperProvider));
      // Depends on passengerRepositoryProvider, connectApiProvider, keyValueStoreProvider,
      // appConfigProvider and appStateProvider, all assigned above.
      this.connectSessionImplProvider = ConnectSessionImplFactory.create(passengerRepositoryProvider, connectApiProvider, keyValueStoreProvider, appConfigProvider, appStateProvider);
      this.connectSessionProvider = e.a.a.a(ConnectSessionFactory.create(remoteConfigModuleParam, connectSessionImplProvider));
      // This field is assigned but not read by the shown members; message-service injection goes
      // through pushHandlerProvider instead.
      this.pushNotificationRegistrarProvider = PushNotificationRegistrarFactory.create(firebaseAnalyticsWrapperProvider, firebaseMessagingProvider, passengerRepositoryProvider, userAccountPersisterProvider, notificationManagerProvider, resourcesProvider);
      // Ties together the passenger, booking, session and push-registration bindings, so it must
      // come after every one of them.
      this.userAccountRepositoryProvider = UserAccountRepositoryFactory.create(passengerRepositoryProvider, userAccountPersisterProvider, passengerInteractorProvider, bookingInteractorProvider, connectSessionProvider, pushNotificationRegistrarProvider);
      this.userAccountApiProvider = e.a.a.a(UserAccountApiFactory.create(interactorModuleParam, userAccountRepositoryProvider));
      this.timePickerModelProvider = TimePickerModelFactory.create(clockProvider);
      this.timePickerProvider = e.a.a.a(TimePickerFactory.create(interactorModuleParam, timePickerModelProvider));
      this.wakeLockHolderProvider = e.a.a.a(WakeLockHolderFactory.create(appModuleParam));
      this.vibratorProvider = e.a.a.a(VibratorFactory.create(appModuleParam));
      this.ringtonePlayerProvider = e.a.a.a(SettingsProviderFactory.create(appModuleParam));
      // Assigned last because it consumes the analytics, clock, wake-lock, vibrator, ringtone and
      // audio providers.
      this.voiceCallManagerProvider = e.a.a.a(VoiceCallManagerFactory.create(interactorModuleParam, analyticsSenderProvider, clockProvider, wakeLockHolderProvider, vibratorProvider, ringtonePlayerProvider, firebaseAnalyticsWrapperProvider, audioManagerProvider));
    }

    /**
     * Sets only the application lifecycle; the instance is returned so the call can be chained.
     */
    private ConnectApplication injectConnectApplication(ConnectApplication instance) {
      ConnectApplicationInjector.setApplicationLifecycle(instance, applicationLifecycleWrapperProvider.get());
      return instance;
    }

    /**
     * Each injection builds a fresh PushNotificationRegistrar through pushHandlerProvider, while
     * the booking interactor and clock come from their shared providers.
     */
    private FirebaseMessagingService injectMessagingService(FirebaseMessagingService instance) {
      FirebaseMessagingInjector.setPushHandler(instance, pushHandlerProvider());
      FirebaseMessagingInjector.setBookingInteractor(instance, bookingInteractorProvider.get());
      // The notification-settings slot is filled with the Clock instance.
      FirebaseMessagingInjector.setNotificationSettings(instance, clockProvider.get());
      return instance;
    }

    @Override
    public MainScreenLifecycleWrapper getMainScreenLifecycleWrapper() {
      return mainScreenLifecycleWrapperProvider.get();
    }

    @Override
    public VoiceCallManager getVoiceCallManager() {
      return voiceCallManagerProvider.get();
    }

    @Override
    public SharedPreferences getSharedPreferences() {
      return appSharedPreferencesProvider.get();
    }

    @Override
    public AudioManager getAudioManager() {
      return audioManagerProvider.get();
    }

    @Override
    public NotificationManager getNotificationManager() {
      return notificationManagerProvider.get();
    }

    @Override
    public void injectApplication(ConnectApplication arg0) {
      injectConnectApplication(arg0);
    }

    @Override
    public void injectFirebaseMessagingService(FirebaseMessagingService arg0) {
      injectMessagingService(arg0);
    }

    @Override
    public ApplicationLifecycleWrapper getApplicationLifecycleWrapper() {
      return applicationLifecycleWrapperProvider.get();
    }

    @Override
    public BookingInteractor getBookingInteractor() {
      return bookingInteractorProvider.get();
    }

    @Override
    public ErrorMapper getErrorMapper() {
      return errorMapperProvider.get();
    }

    @Override
    public Clock getClock() {
      return clockProvider.get();
    }

    @Override
    public UserAccountApi getUserAccountInteractor() {
      return userAccountApiProvider.get();
    }

    @Override
    public AnalyticsSender getAnalyticsSender() {
      return analyticsSenderProvider.get();
    }

    @Override
    public Resources getResources() {
      return resourcesProvider.get();
    }

    @Override
    public UserAccountPersister getUserAccountPersister() {
      return userAccountPersisterProvider.get();
    }

    @Override
    public ConnectApi getConnectApi() {
      return connectApiProvider.get();
    }

    @Override
    public AppState getAppState() {
      return appStateProvider.get();
    }

    @Override
    public Application getApplication() {
      return applicationProvider.get();
    }

    @Override
    public KeyValueStore getPersister() {
      return keyValueStoreProvider.get();
    }

    @Override
    public InputMethodManager getInputMethodManager() {
      return inputMethodManagerProvider.get();
    }

    @Override
    public AccessibilityManager getAccessibilityManager() {
      return accessibilityManagerProvider.get();
    }

    @Override
    public TimePicker getTimeProvider() {
      return timePickerProvider.get();
    }

    @Override
    public ConnectSession getConnectSession() {
      return connectSessionProvider.get();
    }

    @Override
    public FirebaseAnalyticsWrapper getFirebaseAnalyticsWrapper() {
      return firebaseAnalyticsWrapperProvider.get();
    }

    @Override
    public PassengerInteractor getPassengerInteractor() {
      return passengerInteractorProvider.get();
    }

    @Override
    public ServerConfig getServerConfig() {
      return serverConfigProvider.get();
    }

    @Override
    public RelativeTimeFormatter getTaskTimeFormatter() {
      return timeFormatterProvider.get();
    }

    /**
     * Builds a new registrar on every call, reading each dependency's current value from its
     * provider.
     */
    public PushNotificationRegistrar pushHandlerProvider() {
      return new PushNotificationRegistrar(firebaseAnalyticsWrapperProvider.get(), firebaseMessagingProvider.get(), passengerRepositoryProvider.get(), userAccountPersisterProvider.get(), notificationManagerProvider.get(), resourcesProvider.get());
    }

    @Override
    public SharedPreferencesStore getSharedPreferencesStore() {
      return sharedPreferencesStoreProvider.get();
    }

    @Override
    public MapMarkerFactory getMapMarkerFactory() {
      return mapMarkerFactoryProvider.get();
    }

    @Override
    public AppConfig getAppConfig() {
      return appConfigProvider.get();
    }

    @Override
    public PassengerRepository getPassengerRepository() {
      return passengerRepositoryProvider.get();
    }

    @Override
    public AnalyticsController getAnalyticsTracker() {
      return analyticsControllerProvider.get();
    }

    @Override
    public PowerManager getPowerManager() {
      return powerManagerProvider.get();
    }
  }

  /**
   * Only appModule and mainModule can be set from outside; the other four modules have no setters
   * here.
   */
  public static final class Builder {
    private AppModule appModule;

    private InteractorModule mainModule;

    private BookingModule bookingModule;

    private RemoteConfigModule remoteConfigModule;

    private NetworkModule networkModule;

    private AnalyticsModule analyticsModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // The module is checked through e.a.b.b before being stored.
      this.appModule = e.a.b.b(appModule);
      return this;
    }

    public Builder mainModule(InteractorModule mainModule) {
      this.mainModule = e.a.b.b(mainModule);
      return this;
    }

    public AppComponent build() {
      // appModule and mainModule are checked with e.a.b.a before anything is built; the other
      // modules are never checked.
      e.a.b.a(appModule, AppModule.class);
      e.a.b.a(mainModule, InteractorModule.class);
      // With no setter for the remaining modules, these null checks always hold, so a new default
      // module is created on every build.
      if (bookingModule == null) {
        this.bookingModule = new BookingModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      return new AppComponentImpl(appModule, mainModule, bookingModule, remoteConfigModule, networkModule, analyticsModule);
    }
  }
}
