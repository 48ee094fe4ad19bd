package app.welcome.presentation;

import app.attrs.AnalyticsSender;
import app.auth.session.UserAccountPersisterHelper;
import app.connect.session.ConnectSession;
import io.dortatia.connect.userAccount.welcome.view.WelcomeView;

public final class WelcomePresenterFactory implements g.a.a {
  private final g.a.a<WelcomeView> viewProvider;

  private final g.a.a<ConnectSession> navigatorProvider;

  private final g.a.a<UserAccountPersisterHelper> repositoryProvider;

  private final g.a.a<AnalyticsSender> configProvider;

  public WelcomePresenterFactory(g.a.a<WelcomeView> viewProvider,
      g.a.a<ConnectSession> navigatorProvider,
      g.a.a<UserAccountPersisterHelper> repositoryProvider,
      g.a.a<AnalyticsSender> configProvider) {
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  public static WelcomePresenterFactory create(g.a.a<WelcomeView> viewProvider,
      g.a.a<ConnectSession> navigatorProvider,
      g.a.a<UserAccountPersisterHelper> repositoryProvider,
      g.a.a<AnalyticsSender> configProvider) {
    return new WelcomePresenterFactory(viewProvider, navigatorProvider, repositoryProvider, configProvider);
  }

  /**
   * Constructs the presenter directly from already-resolved dependencies, in the same argument
   * order get() passes them.
   */
  public static WelcomePresenter newInstance(WelcomeView view,
      ConnectSession backendConfigurationInteractor, UserAccountPersisterHelper userAccountPersisterHelper,
      AnalyticsSender analyticsSender) {
    return new WelcomePresenter(view, backendConfigurationInteractor, userAccountPersisterHelper, analyticsSender);
  }

  /**
   * Each call resolves all four providers again and returns a new presenter, so nothing is cached
   * here.
   */
  @Override
  public WelcomePresenter get() {
    return newInstance(viewProvider.get(), navigatorProvider.get(), repositoryProvider.get(), configProvider.get());
  }
}
