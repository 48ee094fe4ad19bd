/*
 * Builds a WelcomePresenter from four providers: the view, a ConnectSession, a
 * UserAccountPersisterHelper and an AnalyticsSender. Unlike the module-backed factories, it calls
 * the presenter constructor directly and does no null check, and any caching is up to whoever
 * wraps it.
 */
package app.welcome.presentation;

import app.analytics.events.AnalyticsSender;
import app.auth.session.UserAccountPersisterHelper;
import app.connect.session.ConnectSession;
import io.dortatia.connect.userAccount.welcome.view.WelcomeView;

public final class WelcomePresenterFactory implements javax.inject.Provider {
  private final javax.inject.Provider<WelcomeView> viewProvider;

  private final javax.inject.Provider<ConnectSession> navigatorProvider;

  private final javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider;

  private final javax.inject.Provider<AnalyticsSender> configProvider;

  public WelcomePresenterFactory(javax.inject.Provider<WelcomeView> viewProvider,
      javax.inject.Provider<ConnectSession> navigatorProvider,
      javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider,
      javax.inject.Provider<AnalyticsSender> configProvider) {
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  public static WelcomePresenterFactory create(javax.inject.Provider<WelcomeView> viewProvider,
      javax.inject.Provider<ConnectSession> navigatorProvider,
      javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider,
      javax.inject.Provider<AnalyticsSender> configProvider) {
    return new WelcomePresenterFactory(viewProvider, navigatorProvider, repositoryProvider, configProvider);
  }

  /**
   * Lets callers that already hold the four objects build a presenter without providers. Each call
   * creates a new WelcomePresenter.
   */
  public static WelcomePresenter newInstance(WelcomeView view,
      ConnectSession backendConfigurationInteractor, UserAccountPersisterHelper userAccountPersisterHelper,
      AnalyticsSender analyticsSender) {
    return new WelcomePresenter(view, backendConfigurationInteractor, userAccountPersisterHelper, analyticsSender);
  }

  /**
   * Calls the four providers in argument order, left to right, and builds a new presenter each
   * time. The result is not cached here, so two calls give two presenters, and uncached providers
   * are asked again.
   */
  @Override
  public WelcomePresenter get() {
    return newInstance(viewProvider.get(), navigatorProvider.get(), repositoryProvider.get(), configProvider.get());
  }
}
