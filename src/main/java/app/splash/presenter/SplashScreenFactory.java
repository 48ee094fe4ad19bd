/*
 * Supplies SplashPresenterImpl instances to the dependency graph. The constructor and create only
 * store the fourteen providers. get() resolves them, and newInstance passes the resolved values
 * positionally into the presenter constructor. No state is shared between calls, and no call order
 * is needed beyond constructing the factory before calling get().
 */
package app.splash.presenter;

import android.app.Application;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.config.AppConfig;
import app.config.ServerConfig;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.network.api.ConnectApi;
import app.payments.data.PaymentDataSource;

import com.google.android.gms.common.GoogleApiAvailability;

import javax.inject.Provider;

import io.dortatia.connect.splashScreen.view.SplashScreenView;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds a new SplashPresenterImpl on every get(), because nothing here caches it. Each call pulls
 * all fourteen dependencies from their providers at that moment.
 */
public final class SplashScreenFactory implements Provider<SplashPresenterImpl> {
  /**
   * Each provider field is typed by what it yields, and its name does not follow that type. For
   * example, cacheProvider yields the ConnectSession, contextProvider the ErrorMapper,
   * networkProvider the DialogController and analyticsProvider the ConnectApi, so trace wiring by
   * type.
   */
  private final Provider<SplashScreenView> splashView;

  private final Provider<UserAccountApi> userRepository;

  private final Provider<ConnectSession> cacheProvider;

  private final Provider<UserAccountPersisterHelper> accountRepository;

  private final Provider<PaymentDataSource> storageProvider;

  private final Provider<ErrorMapper> contextProvider;

  private final Provider<DialogController> networkProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ConnectApi> analyticsProvider;

  private final Provider<ServerConfig> settingsProvider;

  private final Provider<IntentHelper> deviceProvider;

  private final Provider<GoogleApiAvailability> playServicesProvider;

  private final Provider<AppConfig> configProvider;

  /**
   * Only stores the providers and calls no get(), so constructing the factory creates no
   * dependency. Nulls are not checked here; a null provider shows up as a NullPointerException
   * when get() runs.
   */
  public SplashScreenFactory(Provider<SplashScreenView> splashView,
      Provider<UserAccountApi> userRepository,
      Provider<ConnectSession> cacheProvider,
      Provider<UserAccountPersisterHelper> accountRepository,
      Provider<PaymentDataSource> storageProvider,
      Provider<ErrorMapper> contextProvider,
      Provider<DialogController> networkProvider,
      Provider<Resources> resourcesProvider,
      Provider<Application> applicationProvider,
      Provider<ConnectApi> analyticsProvider,
      Provider<ServerConfig> settingsProvider, Provider<IntentHelper> deviceProvider,
      Provider<GoogleApiAvailability> playServicesProvider,
      Provider<AppConfig> configProvider) {
    this.splashView = splashView;
    this.userRepository = userRepository;
    this.cacheProvider = cacheProvider;
    this.accountRepository = accountRepository;
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
    this.networkProvider = networkProvider;
    this.resourcesProvider = resourcesProvider;
    this.applicationProvider = applicationProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.deviceProvider = deviceProvider;
    this.playServicesProvider = playServicesProvider;
    this.configProvider = configProvider;
  }

  /**
   * Same result as the constructor, with parameters in the same order. Adding a dependency means
   * extending the fields, the constructor, create, newInstance and get() together.
   */
  public static SplashScreenFactory create(Provider<SplashScreenView> splashView,
      Provider<UserAccountApi> userRepository,
      Provider<ConnectSession> cacheProvider,
      Provider<UserAccountPersisterHelper> accountRepository,
      Provider<PaymentDataSource> storageProvider,
      Provider<ErrorMapper> contextProvider,
      Provider<DialogController> networkProvider,
      Provider<Resources> resourcesProvider,
      Provider<Application> applicationProvider,
      Provider<ConnectApi> analyticsProvider,
      Provider<ServerConfig> settingsProvider, Provider<IntentHelper> deviceProvider,
      Provider<GoogleApiAvailability> playServicesProvider,
      Provider<AppConfig> configProvider) {
    return new SplashScreenFactory(splashView, userRepository, cacheProvider, accountRepository, storageProvider, contextProvider, networkProvider, resourcesProvider, applicationProvider, analyticsProvider, settingsProvider, deviceProvider, playServicesProvider, configProvider);
  }

  /**
   * Argument order must match the SplashPresenterImpl constructor exactly. Several arguments share no
   * type, so a swap is caught at compile time, but any reordering has to change both sides
   * together.
   */
  public static SplashPresenterImpl newInstance(SplashScreenView splashView,
      UserAccountApi userRepository, ConnectSession cacheProvider,
      UserAccountPersisterHelper accountRepository, PaymentDataSource storageProvider,
      ErrorMapper contextProvider, DialogController networkProvider, Resources resourcesProvider,
      Application applicationProvider, ConnectApi analyticsProvider,
      ServerConfig settingsProvider, IntentHelper deviceProvider,
      GoogleApiAvailability playServicesProvider, AppConfig configProvider) {
    return new SplashPresenterImpl(splashView, userRepository, cacheProvider, accountRepository, storageProvider, contextProvider, networkProvider, resourcesProvider, applicationProvider, analyticsProvider, settingsProvider, deviceProvider, playServicesProvider, configProvider);
  }

  @Override
  public SplashPresenterImpl get() {
    // Providers are called left to right in constructor order, so the SplashScreenView is obtained
    // before any other dependency. If one get() throws, the rest are skipped and no presenter is
    // built. Whether the fourteen values are shared with other consumers depends only on how each
    // provider is scoped, because this method always calls the presenter constructor afresh.
    return newInstance(splashView.get(), userRepository.get(), cacheProvider.get(), accountRepository.get(), storageProvider.get(), contextProvider.get(), networkProvider.get(), resourcesProvider.get(), applicationProvider.get(), analyticsProvider.get(), settingsProvider.get(), deviceProvider.get(), playServicesProvider.get(), configProvider.get());
  }
}
