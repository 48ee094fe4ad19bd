/*
 * Wires the application's object graph: a Builder collects the six modules, and build() creates
 * AppComponentImpl, whose initialize method turns each binding into a provider that holds the
 * providers it depends on. Most providers are wrapped with DoubleCheck, so the first get() builds
 * the object and later calls return that same instance; the rest call their factory again on every
 * get(). Wrapping does not call the provider, so cached objects are first built when a getter or
 * injector asks for them. Their dependencies are built along the chain of get() calls.
 */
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

import app.analytics.events.AnalyticsSender;
import app.analytics.controller.AnalyticsController;
import app.analytics.di.CacheStoreFactory;
import app.analytics.di.AnalyticsFactory;
import app.analytics.di.AnalyticsModule;
import app.analytics.di.CacheRepositoryFactory;
import app.analytics.di.CrashlyticsFactory;
import app.analytics.di.TrackerFactory;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.booking.BookingRefreshTimer;
import app.booking.di.InteractorFactory;
import app.booking.di.BookingModule;
import app.booking.di.StoreFactory;
import app.booking.socket.BookingUpdater;
import app.booking.socket.WebSocketBookingUpdater;
import app.booking.socket.ApiFactory;
import app.config.AppConfig;
import app.config.AppResources;
import app.config.ServerConfig;
import app.connect.network.AppConfigFactory;
import app.di.config.SessionManagerFactory;
import app.di.config.RemoteConfigFactory;
import app.di.config.RemoteConfigModule;
import app.di.store.RemoteConfigRepositoryImpl;
import app.di.store.RemoteStoreFactory;
import app.connect.session.ConnectSession;
import app.connect.session.ConnectSessionImpl;
import app.connect.session.SessionFactory;
import app.error.mapper.ErrorMapper;
import app.mapfeature.markers.MapMarkerFactory;
import app.network.ConnectivityObserver;
import app.network.api.ConnectApi;
import app.network.api.ConnectRetrofitService;
import app.connect.network.CacheHttpClientFactory;
import app.connect.network.CallAdapterFactory;
import app.connect.network.LocalRepositoryFactory;
import app.connect.network.RemoteRepositoryFactory;
import app.connect.network.ConnectivityMonitorFactory;
import app.di.config.ConfigFactory;
import app.connect.network.ConverterFactoryProvider;
import app.connect.network.HttpClientFactory;
import app.connect.network.NetworkModule;
import app.connect.network.SessionStoreFactory;
import app.connect.network.SessionServiceFactory;
import app.passenger.remote.PassengerRepository;
import app.passenger.remote.PassengerRetrofitService;
import app.payments.data.PaymentDataSource;
import app.payments.data.PaymentDataSourceImpl;
import app.payments.data.PaymentPresenterProvider;
import app.auth.session.SharedPreferencesUserAccountPersister;
import app.auth.session.SettingsFactory;
import app.auth.session.UserAccountPersisterHelper;
import app.auth.repository.UserAccountApi;
import app.auth.repository.UserAccountRepository;
import app.audio.RingtonePlayer;
import app.audio.WakeLockHolder;
import app.voicecall.presentation.VoiceCallContract;
import io.dortatia.connect.base.ConnectApplication;
import io.dortatia.connect.base.ConnectApplicationInjector;
import io.dortatia.connect.base.pushNotifications.FirebaseMessagingInjector;
import io.dortatia.connect.base.pushNotifications.FirebaseMessagingService;
import io.dortatia.connect.base.pushNotifications.registration.PushNotificationRegistrar;
import io.dortatia.connect.base.pushNotifications.registration.NotificationHandlerFactory;
import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.booking.interactor.BookingInteractorImpl;
import io.dortatia.connect.booking.interactor.BookingInteractorImplFactory;
import io.dortatia.connect.utils.AppRestarter;
import io.dortatia.connect.utils.ApplicationLifecycleWrapper;
import io.dortatia.connect.utils.NetworkMonitor;
import io.dortatia.connect.utils.FeatureToggle;
import io.dortatia.connect.utils.MainScreenLifecycleWrapper;
import io.dortatia.connect.utils.helpers.AppState;
import io.dortatia.connect.utils.helper.ApplicationVersionHelper;
import io.dortatia.connect.utils.helper.ApplicationVersionHelperFactory;
import io.dortatia.connect.utils.helpers.SharedPreferencesStore;
import io.dortatia.connect.utils.storage.KeyValueStore;
import io.dortatia.connect.utils.storage.PreferencesStore;
import io.dortatia.connect.utils.storage.PreferencesStoreFactory;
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
 * Public entry point; apart from its nested classes, builder() is all this class exposes.
 */
public final class DaggerAppComponent {
  /**
   * Returns a fresh Builder on every call, so separate builders never share module settings.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds one provider per binding; every provider field is assigned once inside initialize and
   * read afterwards by the getters, the injectors and pushHandlerProvider.
   */
  private static final class AppComponentImpl implements AppComponent {
    private javax.inject.Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;
    private javax.inject.Provider<PreferencesStore> preferencesStoreProvider;
    private javax.inject.Provider<KeyValueStore> keyValueStoreProvider;
    private javax.inject.Provider<Clock> clockProvider;
    private javax.inject.Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;
    private javax.inject.Provider<RemoteConfigRepositoryImpl> remoteConfigRepositoryProvider;
    private javax.inject.Provider<AnalyticsController> analyticsControllerProvider;
    private javax.inject.Provider<AnalyticsSender> analyticsSenderProvider;
    private javax.inject.Provider<BookingInteractorImpl> bookingInteractorImplProvider;
    private javax.inject.Provider<BookingInteractor> bookingInteractorProvider;
    private javax.inject.Provider<MainScreenLifecycleWrapper> mainScreenLifecycleWrapperProvider;
    private javax.inject.Provider<InputMethodManager> inputMethodManagerProvider;
    private javax.inject.Provider<AccessibilityManager> accessibilityManagerProvider;
    private javax.inject.Provider<AudioManager> audioManagerProvider;
    private javax.inject.Provider<NotificationManager> notificationManagerProvider;
    private javax.inject.Provider<PowerManager> powerManagerProvider;
    private javax.inject.Provider<AppState> appStateProvider;
    private javax.inject.Provider<SharedPreferencesStore> sharedPreferencesStoreProvider;
    private javax.inject.Provider<AppRestarter> appRestarterProvider;
    private javax.inject.Provider<MapMarkerFactory> mapMarkerFactoryProvider;
    private javax.inject.Provider<ResourceTimeFormatter> resourceTimeFormatterProvider;
    private javax.inject.Provider<RelativeTimeFormatter> timeFormatterProvider;
    private javax.inject.Provider<ErrorMapper> errorMapperProvider;
    private javax.inject.Provider<FirebaseMessaging> firebaseMessagingProvider;
    private javax.inject.Provider<PaymentDataSourceImpl> passengerInteractorImplProvider;
    private javax.inject.Provider<PaymentDataSource> passengerInteractorProvider;
    private javax.inject.Provider<ConnectRetrofitService> connectRetrofitServiceProvider;
    private javax.inject.Provider<ApplicationLifecycleWrapper> applicationLifecycleWrapperProvider;
    private javax.inject.Provider<ConnectApi> connectApiProvider;
    private javax.inject.Provider<Resources> resourcesProvider;
    private javax.inject.Provider<AppConfig> appConfigProvider;
    private javax.inject.Provider<AppResources> appResourcesProvider;
    private javax.inject.Provider<ConnectSessionImpl> connectSessionImplProvider;
    private javax.inject.Provider<Application> applicationProvider;
    private javax.inject.Provider<ConnectSession> connectSessionProvider;
    private javax.inject.Provider<ApplicationVersionHelper> applicationVersionHelperProvider;
    private javax.inject.Provider<PushNotificationRegistrar> pushNotificationRegistrarProvider;
    private javax.inject.Provider<NetworkMonitor> connectivityMonitorProvider;
    private javax.inject.Provider<UserAccountRepository> userAccountRepositoryProvider;
    /**
     * This SharedPreferences comes from SharedPreferencesFactory and feeds only the account
     * persister; appSharedPreferencesProvider below is a separate binding from another factory.
     */
    private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
    private javax.inject.Provider<UserAccountApi> userAccountApiProvider;
    private javax.inject.Provider<Gson> gsonProvider;
    private javax.inject.Provider<TimePickerModel> timePickerModelProvider;
    private javax.inject.Provider<SharedPreferencesUserAccountPersister> sharedPreferencesUserAccountPersisterProvider;
    private javax.inject.Provider<TimePicker> timePickerProvider;
    private javax.inject.Provider<UserAccountPersisterHelper> userAccountPersisterProvider;
    private javax.inject.Provider<WakeLockHolder> wakeLockHolderProvider;
    private javax.inject.Provider<FeatureToggle> featureToggleProvider;
    private javax.inject.Provider<Vibrator> vibratorProvider;
    /**
     * Main HTTP client behind both Retrofit services; cacheOkHttpClientProvider below is a second
     * client, built by a different factory from the same inputs and used only for the booking web
     * socket.
     */
    private javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;
    private javax.inject.Provider<RingtonePlayer> ringtonePlayerProvider;
    private javax.inject.Provider<GsonConverterFactory> gsonConverterFactoryProvider;
    private javax.inject.Provider<VoiceCallContract> voiceCallManagerProvider;
    private javax.inject.Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;
    private javax.inject.Provider<SharedPreferences> appSharedPreferencesProvider;
    private javax.inject.Provider<ServerConfig> serverConfigProvider;
    private javax.inject.Provider<PassengerRetrofitService> passengerRetrofitServiceProvider;
    private javax.inject.Provider<PassengerRepository> passengerRepositoryProvider;
    private javax.inject.Provider<okhttp3.OkHttpClient> cacheOkHttpClientProvider;
    private javax.inject.Provider<WebSocketBookingUpdater> webSocketBookingUpdaterProvider;
    private javax.inject.Provider<BookingUpdater> bookingUpdaterProvider;
    private javax.inject.Provider<BookingRefreshTimer> bookingRefreshTimerProvider;
    private javax.inject.Provider<ConnectivityObserver> connectivityObserverProvider;
    private javax.inject.Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
    private javax.inject.Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;
    private final AppComponentImpl self = this;

    /**
     * The modules are not stored as fields; they survive only inside the factories that initialize
     * creates from them.
     */
    private AppComponentImpl(AppModule appModuleParam, InteractorModule interactorModuleParam, BookingModule bookingModuleParam, RemoteConfigModule remoteConfigModuleParam, NetworkModule networkModuleParam, AnalyticsModule analyticsModuleParam) {

      initialize(appModuleParam, interactorModuleParam, bookingModuleParam, remoteConfigModuleParam, networkModuleParam, analyticsModuleParam);

    }

    /**
     * Assignment order is a rule here: each create call captures the current value of the provider
     * fields it receives, so a dependency must be assigned before any line that passes it. If, for
     * example, the clock line moved below the booking interactor line,
     * BookingInteractorImplFactory would receive a null provider and fail later, on the first
     * get().
     */
    private void initialize(final AppModule appModuleParam, final InteractorModule interactorModuleParam, final BookingModule bookingModuleParam, final RemoteConfigModule remoteConfigModuleParam, final NetworkModule networkModuleParam, final AnalyticsModule analyticsModuleParam) {
      this.applicationLifecycleWrapperProvider = dagger.internal.DoubleCheck.provider(LifecycleWrapperFactory.create(appModuleParam));
      // Two classes named ResourcesFactory are in play: this unqualified one is the same-package
      // factory over AppModule, while the next line names the app.di.config one explicitly.
      this.resourcesProvider = dagger.internal.DoubleCheck.provider(ResourcesFactory.create(appModuleParam));
      this.appResourcesProvider = dagger.internal.DoubleCheck.provider(app.di.config.ResourcesFactory.create(remoteConfigModuleParam, resourcesProvider));
      this.applicationProvider = dagger.internal.DoubleCheck.provider(ApplicationFactory.create(appModuleParam));
      // Not wrapped in DoubleCheck, so every get() on this provider builds a new
      // ApplicationVersionHelper from the cached Application.
      this.applicationVersionHelperProvider = ApplicationVersionHelperFactory.create(applicationProvider);
      this.connectivityMonitorProvider = dagger.internal.DoubleCheck.provider(ConnectivityMonitorFactory.create(networkModuleParam, applicationProvider));
      this.sharedPreferencesProvider = dagger.internal.DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam));
      this.gsonProvider = dagger.internal.DoubleCheck.provider(GsonFactory.create(appModuleParam));
      // SettingsFactory here resolves to the imported app.auth.session class, because a
      // single-type import shadows the same-package SettingsFactory that builds
      // MicrophonePermission.
      this.sharedPreferencesUserAccountPersisterProvider = SettingsFactory.create(sharedPreferencesProvider, gsonProvider);
      // The persister helper is cached, so the unscoped persister underneath is built only when
      // the helper is first requested.
      this.userAccountPersisterProvider = dagger.internal.DoubleCheck.provider(ClientProviderFactory.create(appModuleParam, sharedPreferencesUserAccountPersisterProvider));
      this.featureToggleProvider = dagger.internal.DoubleCheck.provider(UtilsFactory.create(appModuleParam));
      // Both the request client and the cache client on a later line take the same five
      // dependencies, so all five must be assigned above.
      this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(HttpClientFactory.create(networkModuleParam, appResourcesProvider, applicationVersionHelperProvider, connectivityMonitorProvider, userAccountPersisterProvider, featureToggleProvider));
      this.gsonConverterFactoryProvider = ConverterFactoryProvider.create(networkModuleParam, gsonProvider);
      this.callAdapterFactoryProvider = CallAdapterFactory.create(networkModuleParam);
      this.appSharedPreferencesProvider = dagger.internal.DoubleCheck.provider(SharedPreferencesProviderFactory.create(appModuleParam));
      // Named in full because the simple name PreferencesStoreFactory refers to the imported class
      // used at the preferencesStoreProvider line. This one derives ServerConfig from the app
      // resources and the app-wide preferences.
      this.serverConfigProvider = dagger.internal.DoubleCheck.provider(app.connect.network.PreferencesStoreFactory.create(networkModuleParam, appResourcesProvider, appSharedPreferencesProvider));
      // The passenger Retrofit service combines the main client, the Gson converter, the RxJava2
      // call adapter and ServerConfig; PassengerRepository on the next line is built from it.
      this.passengerRetrofitServiceProvider = dagger.internal.DoubleCheck.provider(SessionServiceFactory.create(networkModuleParam, okHttpClientProvider, gsonConverterFactoryProvider, callAdapterFactoryProvider, serverConfigProvider));
      this.passengerRepositoryProvider = dagger.internal.DoubleCheck.provider(SessionStoreFactory.create(networkModuleParam, passengerRetrofitServiceProvider));
      this.cacheOkHttpClientProvider = dagger.internal.DoubleCheck.provider(CacheHttpClientFactory.create(networkModuleParam, appResourcesProvider, applicationVersionHelperProvider, connectivityMonitorProvider, userAccountPersisterProvider, featureToggleProvider));
      // Unscoped: each get() creates a new WebSocketBookingUpdater over the shared Gson and cache
      // client, and the booking updater on the next line is its only reader.
      this.webSocketBookingUpdaterProvider = ApiFactory.create(gsonProvider, cacheOkHttpClientProvider);
      this.bookingUpdaterProvider = app.booking.di.ManagerFactory.create(bookingModuleParam, webSocketBookingUpdaterProvider);
      // The refresh timer, the booking updater and the interactor implementation are all unscoped.
      // In this class they are read only through the chain below the cached
      // bookingInteractorProvider.
      this.bookingRefreshTimerProvider = StoreFactory.create(bookingModuleParam);
      this.connectivityObserverProvider = dagger.internal.DoubleCheck.provider(AppConfigFactory.create(networkModuleParam, applicationProvider));
      this.firebaseAnalyticsProvider = dagger.internal.DoubleCheck.provider(AnalyticsFactory.create(analyticsModuleParam, applicationProvider));
      this.firebaseCrashlyticsProvider = dagger.internal.DoubleCheck.provider(CrashlyticsFactory.create(analyticsModuleParam));
      // The analytics wrapper joins FirebaseAnalytics and Crashlytics and is cached. Many later
      // bindings, from preferences storage to the voice call manager, receive this same provider.
      this.firebaseAnalyticsWrapperProvider = dagger.internal.DoubleCheck.provider(TrackerFactory.create(analyticsModuleParam, firebaseAnalyticsProvider, firebaseCrashlyticsProvider));
      // PreferencesStore stays unscoped, but its only reader is the cached KeyValueStore on the
      // next line.
      this.preferencesStoreProvider = PreferencesStoreFactory.create(gsonProvider, appSharedPreferencesProvider, firebaseAnalyticsWrapperProvider);
      this.keyValueStoreProvider = dagger.internal.DoubleCheck.provider(AuthFactory.create(appModuleParam, preferencesStoreProvider));
      // The DeviceClock provider is created inline and not kept; only the resulting Clock is
      // cached. That single Clock reaches the booking interactor, the time formatter, the time
      // picker, the voice call manager and the messaging service.
      this.clockProvider = dagger.internal.DoubleCheck.provider(CacheProviderFactory.create(appModuleParam, DeviceClockFactory.create()));
      // Remote config reads the feature toggle, so the toggle has to be assigned earlier.
      this.firebaseRemoteConfigProvider = dagger.internal.DoubleCheck.provider(RemoteConfigFactory.create(remoteConfigModuleParam, featureToggleProvider));
      // Unscoped repository whose only reader is the cached analytics controller on the next line.
      this.remoteConfigRepositoryProvider = RemoteStoreFactory.create(firebaseRemoteConfigProvider, firebaseAnalyticsWrapperProvider);
      this.analyticsControllerProvider = dagger.internal.DoubleCheck.provider(CacheStoreFactory.create(analyticsModuleParam, appSharedPreferencesProvider, firebaseAnalyticsWrapperProvider, remoteConfigRepositoryProvider));
      this.analyticsSenderProvider = dagger.internal.DoubleCheck.provider(CacheRepositoryFactory.create(analyticsModuleParam, firebaseAnalyticsWrapperProvider, analyticsControllerProvider));
      // Seven dependencies, drawn from the network, booking, storage, time and analytics bindings;
      // as the ordering rule requires, every one is assigned above.
      this.bookingInteractorImplProvider = BookingInteractorImplFactory.create(passengerRepositoryProvider, bookingUpdaterProvider, bookingRefreshTimerProvider, connectivityObserverProvider, keyValueStoreProvider, clockProvider, analyticsSenderProvider);
      // This DoubleCheck makes the booking interactor a single instance, shared by
      // getBookingInteractor, the messaging-service injection and the user account repository.
      this.bookingInteractorProvider = dagger.internal.DoubleCheck.provider(InteractorFactory.create(bookingModuleParam, bookingInteractorImplProvider));
      this.mainScreenLifecycleWrapperProvider = dagger.internal.DoubleCheck.provider(MainScreenLifecycleFactory.create(appModuleParam));
      this.inputMethodManagerProvider = dagger.internal.DoubleCheck.provider(InputMethodManagerFactory.create(appModuleParam));
      this.accessibilityManagerProvider = dagger.internal.DoubleCheck.provider(AccessibilityManagerFactory.create(appModuleParam));
      this.audioManagerProvider = dagger.internal.DoubleCheck.provider(AudioManagerFactory.create(appModuleParam, applicationProvider));
      this.notificationManagerProvider = dagger.internal.DoubleCheck.provider(NotificationManagerFactory.create(appModuleParam));
      this.powerManagerProvider = dagger.internal.DoubleCheck.provider(PowerManagerFactory.create(appModuleParam));
      // AppState combines the app resources, ServerConfig and Resources; it is cached and later
      // passed to the session implementation.
      this.appStateProvider = dagger.internal.DoubleCheck.provider(GatewayProviderFactory.create(appModuleParam, appResourcesProvider, serverConfigProvider, resourcesProvider));
      this.sharedPreferencesStoreProvider = dagger.internal.DoubleCheck.provider(UserPreferencesFactory.create(appModuleParam, appSharedPreferencesProvider));
      this.appRestarterProvider = dagger.internal.DoubleCheck.provider(AppInfoFactory.create(appModuleParam));
      this.mapMarkerFactoryProvider = dagger.internal.DoubleCheck.provider(ResourcesProviderFactory.create(appModuleParam, resourcesProvider));
      // The resource formatter is unscoped but read only by the cached RelativeTimeFormatter on
      // the next line.
      this.resourceTimeFormatterProvider = ResourceTimeFormatterFactory.create(resourcesProvider, clockProvider);
      this.timeFormatterProvider = dagger.internal.DoubleCheck.provider(UtilsProviderFactory.create(appModuleParam, resourceTimeFormatterProvider));
      this.errorMapperProvider = dagger.internal.DoubleCheck.provider(ValidationFactory.create(appModuleParam, gsonProvider, resourcesProvider, firebaseAnalyticsWrapperProvider));
      this.firebaseMessagingProvider = dagger.internal.DoubleCheck.provider(FirebaseMessagingFactory.create(appModuleParam));
      // The payment data source implementation is unscoped and read only through the cached
      // PaymentDataSource on the next line, which the user account repository also receives.
      this.passengerInteractorImplProvider = PaymentPresenterProvider.create(passengerRepositoryProvider, userAccountPersisterProvider, keyValueStoreProvider);
      this.passengerInteractorProvider = dagger.internal.DoubleCheck.provider(FeatureFactory.create(interactorModuleParam, passengerInteractorImplProvider));
      this.connectRetrofitServiceProvider = dagger.internal.DoubleCheck.provider(RemoteRepositoryFactory.create(networkModuleParam, okHttpClientProvider, gsonConverterFactoryProvider, callAdapterFactoryProvider, serverConfigProvider));
      // ConnectApi wraps the Connect Retrofit service, which is built from the same client,
      // converter, adapter and ServerConfig as the passenger service.
      this.connectApiProvider = dagger.internal.DoubleCheck.provider(LocalRepositoryFactory.create(networkModuleParam, connectRetrofitServiceProvider));
      this.appConfigProvider = dagger.internal.DoubleCheck.provider(ConfigFactory.create(remoteConfigModuleParam, firebaseRemoteConfigProvider, firebaseAnalyticsWrapperProvider));
      // The session implementation draws on the passenger repository, ConnectApi, the key-value
      // store, AppConfig and AppState; only the ConnectSession wrapper on the next line is cached.
      this.connectSessionImplProvider = SessionFactory.create(passengerRepositoryProvider, connectApiProvider, keyValueStoreProvider, appConfigProvider, appStateProvider);
      this.connectSessionProvider = dagger.internal.DoubleCheck.provider(SessionManagerFactory.create(remoteConfigModuleParam, connectSessionImplProvider));
      // This provider feeds the user account repository. injectMessagingService calls
      // pushHandlerProvider instead, which passes the same six dependencies to the constructor
      // directly.
      this.pushNotificationRegistrarProvider = NotificationHandlerFactory.create(firebaseAnalyticsWrapperProvider, firebaseMessagingProvider, passengerRepositoryProvider, userAccountPersisterProvider, notificationManagerProvider, resourcesProvider);
      // Qualified because the unqualified RepositoryFactory supplies WakeLockHolder a few lines
      // below. The repository gathers the passenger, persister, payment, booking, session and push
      // bindings, so all of them must already be set.
      this.userAccountRepositoryProvider = app.auth.repository.RepositoryFactory.create(passengerRepositoryProvider, userAccountPersisterProvider, passengerInteractorProvider, bookingInteractorProvider, connectSessionProvider, pushNotificationRegistrarProvider);
      // The user account repository is unscoped, but this cached UserAccountApi is its only
      // reader, so one repository serves getUserAccountInteractor.
      this.userAccountApiProvider = dagger.internal.DoubleCheck.provider(NetworkServiceFactory.create(interactorModuleParam, userAccountRepositoryProvider));
      this.timePickerModelProvider = TimePickerModelFactory.create(clockProvider);
      // The time picker model is unscoped and built from the cached Clock; the TimePicker wrapping
      // it is cached.
      this.timePickerProvider = dagger.internal.DoubleCheck.provider(LifecycleHelperFactory.create(interactorModuleParam, timePickerModelProvider));
      this.wakeLockHolderProvider = dagger.internal.DoubleCheck.provider(RepositoryFactory.create(appModuleParam));
      this.vibratorProvider = dagger.internal.DoubleCheck.provider(VibratorFactory.create(appModuleParam));
      this.ringtonePlayerProvider = dagger.internal.DoubleCheck.provider(SettingsProviderFactory.create(appModuleParam));
      // Placed after every binding it takes: analytics sender, Clock, wake lock, vibrator,
      // ringtone player, analytics wrapper and audio manager. The unqualified ManagerFactory here
      // is not app.booking.di.ManagerFactory, which builds the booking updater.
      this.voiceCallManagerProvider = dagger.internal.DoubleCheck.provider(ManagerFactory.create(interactorModuleParam, analyticsSenderProvider, clockProvider, wakeLockHolderProvider, vibratorProvider, ringtonePlayerProvider, firebaseAnalyticsWrapperProvider, audioManagerProvider));
    }

    /**
     * Members injection for the Application: it sets only the lifecycle wrapper, building that
     * singleton now if nothing has requested it yet, and returns the instance it was given.
     */
    private ConnectApplication injectConnectApplication(ConnectApplication instance) {
      ConnectApplicationInjector.injectLifecycle(instance, applicationLifecycleWrapperProvider.get());
      return instance;
    }

    /**
     * Sets three members on the messaging service. The push handler is a new
     * PushNotificationRegistrar on every injection, while the booking interactor and the Clock are
     * the component's cached instances; the Clock is the value passed to setNotificationSettings.
     */
    private FirebaseMessagingService injectMessagingService(FirebaseMessagingService instance) {
      FirebaseMessagingInjector.setPushHandler(instance, pushHandlerProvider());
      FirebaseMessagingInjector.setBookingInteractor(instance, bookingInteractorProvider.get());
      FirebaseMessagingInjector.setNotificationSettings(instance, clockProvider.get());
      return instance;
    }

    /**
     * Each getter below returns provider.get(). For a DoubleCheck-wrapped provider that is the
     * same object on every call, built on the first call together with any dependencies not yet
     * built.
     */
    @Override
    public MainScreenLifecycleWrapper getMainScreenLifecycleWrapper() {
      return mainScreenLifecycleWrapperProvider.get();
    }

    /**
     * Returns the cached voice call manager; its first creation also builds any of its seven
     * dependencies not yet cached.
     */
    @Override
    public VoiceCallContract getAlertNotifier() {
      return voiceCallManagerProvider.get();
    }

    /**
     * Returns the app-wide SharedPreferences from SharedPreferencesProviderFactory, not the one
     * given to the account persister.
     */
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

    /**
     * Delegates to injectConnectApplication and drops the returned instance; until it runs, this
     * component has not set the Application's lifecycle member.
     */
    @Override
    public void injectApplication(ConnectApplication arg0) {
      injectConnectApplication(arg0);
    }

    /**
     * Each call injects a fresh PushNotificationRegistrar, so injecting the service twice gives it
     * two different registrars.
     */
    @Override
    public void injectFirebaseMessagingService(FirebaseMessagingService arg0) {
      injectMessagingService(arg0);
    }

    @Override
    public ApplicationLifecycleWrapper getApplicationLifecycleWrapper() {
      return applicationLifecycleWrapperProvider.get();
    }

    /**
     * The same cached interactor that the user account repository and the messaging service
     * receive.
     */
    @Override
    public BookingInteractor getBookingInteractor() {
      return bookingInteractorProvider.get();
    }

    @Override
    public ErrorMapper getStringProvider() {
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
    public UserAccountPersisterHelper getUserAccountPersister() {
      return userAccountPersisterProvider.get();
    }

    @Override
    public ConnectApi getNetworkManager() {
      return connectApiProvider.get();
    }

    @Override
    public AppState getAppSettings() {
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

    /**
     * Returns the cached ConnectSession; the first call builds ConnectSessionImpl and its five
     * dependencies.
     */
    @Override
    public ConnectSession getMediaPlayerWrapper() {
      return connectSessionProvider.get();
    }

    @Override
    public FirebaseAnalyticsWrapper getFirebaseAnalyticsWrapper() {
      return firebaseAnalyticsWrapperProvider.get();
    }

    @Override
    public PaymentDataSource getPaymentsInteractor() {
      return passengerInteractorProvider.get();
    }

    @Override
    public ServerConfig getEnvironmentProvider() {
      return serverConfigProvider.get();
    }

    @Override
    public RelativeTimeFormatter getTaskTimeFormatter() {
      return timeFormatterProvider.get();
    }

    /**
     * Builds a new PushNotificationRegistrar on every call. The six arguments are fetched left to
     * right, analytics wrapper first and Resources last, and each is the component's cached
     * instance.
     */
    public PushNotificationRegistrar pushHandlerProvider() {
      return new PushNotificationRegistrar(firebaseAnalyticsWrapperProvider.get(), firebaseMessagingProvider.get(), passengerRepositoryProvider.get(), userAccountPersisterProvider.get(), notificationManagerProvider.get(), resourcesProvider.get());
    }

    @Override
    public SharedPreferencesStore getSharedPreferencesStore() {
      return sharedPreferencesStoreProvider.get();
    }

    @Override
    public MapMarkerFactory getResourceProvider() {
      return mapMarkerFactoryProvider.get();
    }

    @Override
    public AppConfig getApiConfiguration() {
      return appConfigProvider.get();
    }

    /**
     * Returns the cached PassengerRepository, the same one passed to the booking interactor, the
     * payments source, the session and the push registrar.
     */
    @Override
    public PassengerRepository getRemoteConfig() {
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
   * Collects modules before build. Only AppModule and InteractorModule have setters, so build
   * creates the remaining four.
   */
  public static final class Builder {
    private AppModule appModule;

    /**
     * Stored under the name mainModule, but passed to the component as its interactor module
     * parameter.
     */
    private InteractorModule mainModule;

    private BookingModule bookingModule;

    private RemoteConfigModule remoteConfigModule;

    private NetworkModule networkModule;

    private AnalyticsModule analyticsModule;

    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException from checkNotNull; calling it again replaces
     * the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder mainModule(InteractorModule mainModule) {
      this.mainModule = dagger.internal.Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming the module class if appModule or mainModule was never
     * set. The other four modules default to new instances; the first build stores them in this
     * builder, so a second build reuses them. Each call returns a new component with its own
     * providers, so cached objects are shared within one component, not across components.
     */
    public AppComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(mainModule, InteractorModule.class);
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
