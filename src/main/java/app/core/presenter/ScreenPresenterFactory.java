package app.core.presenter;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.mobility.connect.analytics.AnalyticsSender;
import app.analytics.controller.AnalyticsController;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.mobility.connect.config.time.CurrentTimeProvider;
import app.error.mapper.ErrorMapper;
import app.location.LocationPermissionManager;
import app.location.LocationTracker;
import app.network.api.ConnectApi;
import app.payments.data.PaymentDataSource;
import app.mainscreen.presenter.MainScreenRouter;
import app.booking.places.CurrentLocationSource;
import app.booking.places.RouteSearchRepository;
import app.booking.places.UserFeedbackRepository;
import app.voicecall.presentation.VoiceCallContract;

import g.a.a;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.view.MainScreenView;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.TimePicker;

/**
 * Builds a new MainScreenPresenter on each get() from twenty-three providers. Many field names do
 * not match their types. For example, locationProvider holds TimePicker, sessionStoreProvider
 * holds ErrorMapper, and localeProvider holds FirebaseAnalyticsWrapper. Wire by type.
 */
public final class ScreenPresenterFactory implements a<MainScreenPresenter> {
  private final a<MainScreenView> viewProvider;

  private final a<MainScreenRouter> routerProvider;

  private final a<LocationPermissionManager> sessionProvider;

  private final a<RouteSearchRepository> navigatorProvider;

  /**
   * trackerProvider holds LocationTracker and trackerProvider2 holds DialogController. These are
   * different types, so the two cannot be interchanged even though the names suggest they are
   * related.
   */
  private final a<LocationTracker> trackerProvider;

  private final a<BookingInteractor> bookingInteractorProvider;

  private final a<UserAccountApi> paymentMethodsProvider;

  private final a<UserFeedbackRepository> reporterProvider;

  private final a<TimePicker> locationProvider;

  private final a<CurrentLocationSource> cacheProvider;

  /**
   * clockProvider is the CurrentTimeProvider source, while dateFormatterProvider below holds an
   * IntentHelper. Neither name says what is injected.
   */
  private final a<CurrentTimeProvider> clockProvider;

  private final a<VoiceCallContract> notifierProvider;

  private final a<PaymentDataSource> vehicleSourceProvider;

  private final a<ConnectApi> storeProvider;

  private final a<UserAccountPersisterHelper> repositoryProvider;

  private final a<AnalyticsController> settingsProvider;

  private final a<AnalyticsSender> configProvider;

  private final a<IntentHelper> dateFormatterProvider;

  private final a<Resources> resourcesProvider;

  private final a<SharedPreferences> preferencesProvider;

  private final a<ErrorMapper> sessionStoreProvider;

  private final a<DialogController> trackerProvider2;

  private final a<FirebaseAnalyticsWrapper> localeProvider;

  /**
   * Only stores the providers. No dependency is created until get(), so wiring errors in a
   * provider surface on the first presenter request.
   */
  public ScreenPresenterFactory(a<MainScreenView> viewProvider,
      a<MainScreenRouter> routerProvider,
      a<LocationPermissionManager> sessionProvider,
      a<RouteSearchRepository> navigatorProvider, a<LocationTracker> trackerProvider,
      a<BookingInteractor> bookingInteractorProvider,
      a<UserAccountApi> paymentMethodsProvider,
      a<UserFeedbackRepository> reporterProvider, a<TimePicker> locationProvider,
      a<CurrentLocationSource> cacheProvider, a<CurrentTimeProvider> clockProvider,
      a<VoiceCallContract> notifierProvider,
      a<PaymentDataSource> vehicleSourceProvider, a<ConnectApi> storeProvider,
      a<UserAccountPersisterHelper> repositoryProvider,
      a<AnalyticsController> settingsProvider, a<AnalyticsSender> configProvider,
      a<IntentHelper> dateFormatterProvider, a<Resources> resourcesProvider,
      a<SharedPreferences> preferencesProvider,
      a<ErrorMapper> sessionStoreProvider, a<DialogController> trackerProvider2,
      a<FirebaseAnalyticsWrapper> localeProvider) {
    this.viewProvider = viewProvider;
    this.routerProvider = routerProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.trackerProvider = trackerProvider;
    this.bookingInteractorProvider = bookingInteractorProvider;
    this.paymentMethodsProvider = paymentMethodsProvider;
    this.reporterProvider = reporterProvider;
    this.locationProvider = locationProvider;
    this.cacheProvider = cacheProvider;
    this.clockProvider = clockProvider;
    this.notifierProvider = notifierProvider;
    this.vehicleSourceProvider = vehicleSourceProvider;
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.trackerProvider2 = trackerProvider2;
    this.localeProvider = localeProvider;
  }

  /**
   * Resolves all twenty-three providers in declaration order for each presenter. One that throws
   * aborts the build after the earlier ones have already run.
   */
  @Override
  public MainScreenPresenter get() {
    // This order must match newInstance and the MainScreenPresenter constructor. Every type in the
    // list is distinct, so a swap fails to compile, but adding a second dependency of an existing
    // type would remove that guard.
    return newInstance(viewProvider.get(), routerProvider.get(), sessionProvider.get(), navigatorProvider.get(), trackerProvider.get(), bookingInteractorProvider.get(), paymentMethodsProvider.get(), reporterProvider.get(), locationProvider.get(), cacheProvider.get(), clockProvider.get(), notifierProvider.get(), vehicleSourceProvider.get(), storeProvider.get(), repositoryProvider.get(), settingsProvider.get(), configProvider.get(), dateFormatterProvider.get(), resourcesProvider.get(), preferencesProvider.get(), sessionStoreProvider.get(), trackerProvider2.get(), localeProvider.get());
  }

  /**
   * Mirrors the constructor parameter for parameter. Any new dependency has to be added in the
   * same position here, in the constructor, in get() and in newInstance.
   */
  public static ScreenPresenterFactory create(a<MainScreenView> viewProvider,
      a<MainScreenRouter> routerProvider,
      a<LocationPermissionManager> sessionProvider,
      a<RouteSearchRepository> navigatorProvider, a<LocationTracker> trackerProvider,
      a<BookingInteractor> bookingInteractorProvider,
      a<UserAccountApi> paymentMethodsProvider,
      a<UserFeedbackRepository> reporterProvider, a<TimePicker> locationProvider,
      a<CurrentLocationSource> cacheProvider, a<CurrentTimeProvider> clockProvider,
      a<VoiceCallContract> notifierProvider,
      a<PaymentDataSource> vehicleSourceProvider, a<ConnectApi> storeProvider,
      a<UserAccountPersisterHelper> repositoryProvider,
      a<AnalyticsController> settingsProvider, a<AnalyticsSender> configProvider,
      a<IntentHelper> dateFormatterProvider, a<Resources> resourcesProvider,
      a<SharedPreferences> preferencesProvider,
      a<ErrorMapper> sessionStoreProvider, a<DialogController> trackerProvider2,
      a<FirebaseAnalyticsWrapper> localeProvider) {
    return new ScreenPresenterFactory(viewProvider, routerProvider, sessionProvider, navigatorProvider, trackerProvider, bookingInteractorProvider, paymentMethodsProvider, reporterProvider, locationProvider, cacheProvider, clockProvider, notifierProvider, vehicleSourceProvider, storeProvider, repositoryProvider, settingsProvider, configProvider, dateFormatterProvider, resourcesProvider, preferencesProvider, sessionStoreProvider, trackerProvider2, localeProvider);
  }

  /**
   * Builds the presenter directly from resolved values, for callers that bypass providers. The
   * argument order follows the MainScreenPresenter constructor.
   */
  public static MainScreenPresenter newInstance(MainScreenView view, MainScreenRouter router,
      LocationPermissionManager session, RouteSearchRepository navigator, LocationTracker tracker,
      BookingInteractor bookingInteractor, UserAccountApi paymentMethods,
      UserFeedbackRepository reporter, TimePicker location, CurrentLocationSource cache,
      CurrentTimeProvider clock, VoiceCallContract notifier, PaymentDataSource vehicleSource, ConnectApi store,
      UserAccountPersisterHelper repository, AnalyticsController settings,
      AnalyticsSender config, IntentHelper dateFormatter, Resources resources,
      SharedPreferences preferences, ErrorMapper sessionStore, DialogController tracker2,
      FirebaseAnalyticsWrapper locale) {
    return new MainScreenPresenter(view, router, session, navigator, tracker, bookingInteractor, paymentMethods, reporter, location, cache, clock, notifier, vehicleSource, store, repository, settings, config, dateFormatter, resources, preferences, sessionStore, tracker2, locale);
  }
}
