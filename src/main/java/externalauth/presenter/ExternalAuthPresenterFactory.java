/*
 * Builds a new ExternalAuthPresenterImpl on every get by resolving ten providers and passing their
 * values to the impl's constructor. The providers are fixed at construction and shared by every
 * get, so whether a value is reused depends on each provider: in the component the view,
 * OauthLauncher and DialogController providers are memoized, while the AppComponent-backed ones
 * call their getter again each time. Nothing is cached here.
 */
package externalauth.presenter;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.auth.session.OauthLauncher;
import app.auth.session.UserAccountPersisterHelper;
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthView;
import io.dortatia.connect.utils.helpers.AppState;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import javax.inject.Provider;

public final class ExternalAuthPresenterFactory implements Provider<ExternalAuthPresenterImpl> {
  /**
   * The fields are declared in a different order from the constructor parameters; only the
   * constructor order governs how they are matched.
   */
  private final Provider<AnalyticsSender> apiClientProvider;

  private final Provider<DialogController> userProvider;

  private final Provider<ExternalAuthView> activityProvider;

  private final Provider<ConnectSession> userRepositoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<AppConfig> preferencesProvider;

  private final Provider<UserAccountPersisterHelper> loginServiceProvider;

  private final Provider<AppState> utilsProvider;

  private final Provider<OauthLauncher> authRepositoryProvider;

  private final Provider<ErrorMapper> analyticsProvider;

  /**
   * This parameter order is the contract with create and with callers; because the ten element
   * types all differ, a misplaced provider does not compile.
   */
  public ExternalAuthPresenterFactory(Provider<ExternalAuthView> activityProvider, Provider<ConnectSession> userRepositoryProvider, Provider<UserAccountPersisterHelper> loginServiceProvider, Provider<AppConfig> preferencesProvider, Provider<Resources> resourcesProvider, Provider<AnalyticsSender> apiClientProvider, Provider<AppState> utilsProvider, Provider<OauthLauncher> authRepositoryProvider, Provider<ErrorMapper> analyticsProvider, Provider<DialogController> userProvider) {
    this.activityProvider = activityProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.apiClientProvider = apiClientProvider;
    this.utilsProvider = utilsProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.userProvider = userProvider;
  }

  public static ExternalAuthPresenterFactory create(Provider<ExternalAuthView> activityProvider, Provider<ConnectSession> userRepositoryProvider, Provider<UserAccountPersisterHelper> loginServiceProvider, Provider<AppConfig> preferencesProvider, Provider<Resources> resourcesProvider, Provider<AnalyticsSender> apiClientProvider, Provider<AppState> utilsProvider, Provider<OauthLauncher> authRepositoryProvider, Provider<ErrorMapper> analyticsProvider, Provider<DialogController> userProvider) {
    return new ExternalAuthPresenterFactory(activityProvider, userRepositoryProvider, loginServiceProvider, preferencesProvider, resourcesProvider, apiClientProvider, utilsProvider, authRepositoryProvider, analyticsProvider, userProvider);
  }

  /**
   * Builds the impl from values that are already resolved, with no providers involved; the
   * arguments go to the ExternalAuthPresenterImpl constructor in the same order.
   */
  public static ExternalAuthPresenterImpl newInstance(ExternalAuthView activity, ConnectSession userRepository, UserAccountPersisterHelper loginService, AppConfig preferences, Resources resources, AnalyticsSender apiClient, AppState utils, OauthLauncher authRepository, ErrorMapper analytics, DialogController user) {
    return new ExternalAuthPresenterImpl(activity, userRepository, loginService, preferences, resources, apiClient, utils, authRepository, analytics, user);
  }

  /**
   * Resolves the providers left to right in constructor order, starting with the view; if one
   * throws, the providers after it are not asked and no impl is created.
   */
  @Override
  public ExternalAuthPresenterImpl get() {
    return newInstance(activityProvider.get(), userRepositoryProvider.get(), loginServiceProvider.get(), preferencesProvider.get(), resourcesProvider.get(), apiClientProvider.get(), utilsProvider.get(), authRepositoryProvider.get(), analyticsProvider.get(), userProvider.get());
  }
}
