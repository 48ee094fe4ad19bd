/*
 * Wires the main screen presenter: MainScreenPresenter takes twenty-three dependencies, from the
 * MainScreenView and MainScreenRouter through location, booking, feedback, payment, voice call,
 * analytics, Android Resources and SharedPreferences to error mapping and dialog control. Every
 * dependency is held behind a javax.inject Provider and is only resolved inside get, which calls
 * each provider once and passes the results to newInstance in declaration order. newInstance
 * forwards them unchanged to the presenter constructor, and create is the static form of the
 * factory constructor. Several field names do not match their types, so the type, not the name,
 * tells what each slot carries.
 */
package app.core.presenter;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.analytics.events.AnalyticsSender;
import app.analytics.controller.AnalyticsController;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.connect.session.ConnectSession;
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

import javax.inject.Provider;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.view.MainScreenView;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.TimePicker;

/**
 * Keeps no presenter between calls, so each get returns a freshly constructed MainScreenPresenter
 * and asks every provider, the view provider included, again.
 */
public final class ScreenPresenterFactory implements Provider<MainScreenPresenter> {
  private final Provider<MainScreenView> viewProvider;

  private final Provider<MainScreenRouter> routerProvider;

  /**
   * Supplies the LocationPermissionManager, passed third to the presenter.
   */
  private final Provider<LocationPermissionManager> sessionProvider;

  /**
   * Supplies a RouteSearchRepository, passed fourth.
   */
  private final Provider<RouteSearchRepository> navigatorProvider;

  private final Provider<LocationTracker> trackerProvider;

  private final Provider<BookingInteractor> bookingInteractorProvider;

  /**
   * Supplies a UserAccountApi, passed seventh.
   */
  private final Provider<UserAccountApi> paymentMethodsProvider;

  private final Provider<UserFeedbackRepository> reporterProvider;

  /**
   * Supplies a TimePicker, passed ninth; the next field supplies the CurrentLocationSource, passed
   * tenth.
   */
  private final Provider<TimePicker> locationProvider;

  private final Provider<CurrentLocationSource> cacheProvider;

  /**
   * clockProvider is the ConnectSession source, while dateFormatterProvider below holds an
   * IntentHelper. Neither name says what is injected.
   */
  private final Provider<ConnectSession> clockProvider;

  private final Provider<VoiceCallContract> notifierProvider;

  private final Provider<PaymentDataSource> vehicleSourceProvider;

  /**
   * Supplies the ConnectApi, passed fourteenth; the next field supplies the
   * UserAccountPersisterHelper, passed fifteenth.
   */
  private final Provider<ConnectApi> storeProvider;

  private final Provider<UserAccountPersisterHelper> repositoryProvider;

  /**
   * Supplies an AnalyticsController, passed sixteenth, and the next field supplies an
   * AnalyticsSender, passed seventeenth, so the two analytics types arrive in separate slots.
   */
  private final Provider<AnalyticsController> settingsProvider;

  private final Provider<AnalyticsSender> configProvider;

  private final Provider<IntentHelper> dateFormatterProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Supplies the ErrorMapper, passed twenty-first.
   */
  private final Provider<ErrorMapper> sessionStoreProvider;

  /**
   * Supplies a DialogController, passed twenty-second, which is a different type from the
   * LocationTracker held by trackerProvider.
   */
  private final Provider<DialogController> trackerProvider2;

  /**
   * Supplies a FirebaseAnalyticsWrapper, the last of the twenty-three arguments.
   */
  private final Provider<FirebaseAnalyticsWrapper> localeProvider;

  /**
   * Only assigns fields and calls no provider, so construction succeeds even if a dependency
   * cannot yet be built; problems surface on the first get.
   */
  public ScreenPresenterFactory(Provider<MainScreenView> viewProvider,
      Provider<MainScreenRouter> routerProvider,
      Provider<LocationPermissionManager> sessionProvider,
      Provider<RouteSearchRepository> navigatorProvider, Provider<LocationTracker> trackerProvider,
      Provider<BookingInteractor> bookingInteractorProvider,
      Provider<UserAccountApi> paymentMethodsProvider,
      Provider<UserFeedbackRepository> reporterProvider, Provider<TimePicker> locationProvider,
      Provider<CurrentLocationSource> cacheProvider, Provider<ConnectSession> clockProvider,
      Provider<VoiceCallContract> notifierProvider,
      Provider<PaymentDataSource> vehicleSourceProvider, Provider<ConnectApi> storeProvider,
      Provider<UserAccountPersisterHelper> repositoryProvider,
      Provider<AnalyticsController> settingsProvider, Provider<AnalyticsSender> configProvider,
      Provider<IntentHelper> dateFormatterProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ErrorMapper> sessionStoreProvider, Provider<DialogController> trackerProvider2,
      Provider<FirebaseAnalyticsWrapper> localeProvider) {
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

  @Override
  public MainScreenPresenter get() {
    // Java evaluates these arguments left to right, so the view provider is called first and the
    // FirebaseAnalyticsWrapper provider last. If any provider throws, those before it have already
    // run and no presenter is created.
    return newInstance(viewProvider.get(), routerProvider.get(), sessionProvider.get(), navigatorProvider.get(), trackerProvider.get(), bookingInteractorProvider.get(), paymentMethodsProvider.get(), reporterProvider.get(), locationProvider.get(), cacheProvider.get(), clockProvider.get(), notifierProvider.get(), vehicleSourceProvider.get(), storeProvider.get(), repositoryProvider.get(), settingsProvider.get(), configProvider.get(), dateFormatterProvider.get(), resourcesProvider.get(), preferencesProvider.get(), sessionStoreProvider.get(), trackerProvider2.get(), localeProvider.get());
  }

  /**
   * Same as calling the constructor with the same twenty-three providers in the same order.
   */
  public static ScreenPresenterFactory create(Provider<MainScreenView> viewProvider,
      Provider<MainScreenRouter> routerProvider,
      Provider<LocationPermissionManager> sessionProvider,
      Provider<RouteSearchRepository> navigatorProvider, Provider<LocationTracker> trackerProvider,
      Provider<BookingInteractor> bookingInteractorProvider,
      Provider<UserAccountApi> paymentMethodsProvider,
      Provider<UserFeedbackRepository> reporterProvider, Provider<TimePicker> locationProvider,
      Provider<CurrentLocationSource> cacheProvider, Provider<ConnectSession> clockProvider,
      Provider<VoiceCallContract> notifierProvider,
      Provider<PaymentDataSource> vehicleSourceProvider, Provider<ConnectApi> storeProvider,
      Provider<UserAccountPersisterHelper> repositoryProvider,
      Provider<AnalyticsController> settingsProvider, Provider<AnalyticsSender> configProvider,
      Provider<IntentHelper> dateFormatterProvider, Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ErrorMapper> sessionStoreProvider, Provider<DialogController> trackerProvider2,
      Provider<FirebaseAnalyticsWrapper> localeProvider) {
    return new ScreenPresenterFactory(viewProvider, routerProvider, sessionProvider, navigatorProvider, trackerProvider, bookingInteractorProvider, paymentMethodsProvider, reporterProvider, locationProvider, cacheProvider, clockProvider, notifierProvider, vehicleSourceProvider, storeProvider, repositoryProvider, settingsProvider, configProvider, dateFormatterProvider, resourcesProvider, preferencesProvider, sessionStoreProvider, trackerProvider2, localeProvider);
  }

  /**
   * Lets a caller that already holds the twenty-three instances build the presenter without
   * providers. get delegates here, so both routes construct it the same way.
   */
  public static MainScreenPresenter newInstance(MainScreenView view, MainScreenRouter router,
      LocationPermissionManager session, RouteSearchRepository navigator, LocationTracker tracker,
      BookingInteractor bookingInteractor, UserAccountApi paymentMethods,
      UserFeedbackRepository reporter, TimePicker location, CurrentLocationSource cache,
      ConnectSession clock, VoiceCallContract notifier, PaymentDataSource vehicleSource, ConnectApi store,
      UserAccountPersisterHelper repository, AnalyticsController settings,
      AnalyticsSender config, IntentHelper dateFormatter, Resources resources,
      SharedPreferences preferences, ErrorMapper sessionStore, DialogController tracker2,
      FirebaseAnalyticsWrapper locale) {
    // Parameters map one to one onto the MainScreenPresenter constructor by position. Adding or
    // removing a dependency means updating the fields, both constructors' parameter lists, get and
    // this call together.
    return new MainScreenPresenter(view, router, session, navigator, tracker, bookingInteractor, paymentMethods, reporter, location, cache, clock, notifier, vehicleSource, store, repository, settings, config, dateFormatter, resources, preferences, sessionStore, tracker2, locale);
  }
}
