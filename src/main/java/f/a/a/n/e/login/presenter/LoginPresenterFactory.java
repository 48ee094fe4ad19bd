/*
 * Builds LoginPresenterImpl from five providers. create stores the providers, and get() pulls one
 * value from each and hands them to newInstance, which calls the constructor. Every get() makes a
 * new presenter and calls each provider again. Any sharing therefore depends on the providers
 * passed in, such as the DoubleCheck-wrapped view and DialogController from LoginComponent.
 */
package f.a.a.n.e.login.presenter;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;

import io.dortatia.connect.userAccount.login.view.LoginView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Provider {
  private final Provider<LoginView> view;
  private final Provider<UserAccountApi> repository;
  private final Provider<FirebaseAnalyticsWrapper> analyticsTracker;
  private final Provider<ErrorMapper> navigator;
  private final Provider<DialogController> utils;

  public LoginPresenterFactory(Provider<LoginView> view, Provider<UserAccountApi> repository,
                               Provider<FirebaseAnalyticsWrapper> analyticsTracker, Provider<ErrorMapper> navigator,
                               Provider<DialogController> utils) {
    this.view = view;
    this.repository = repository;
    this.analyticsTracker = analyticsTracker;
    this.navigator = navigator;
    this.utils = utils;
  }

  public static LoginPresenterFactory create(Provider<LoginView> view,
                                             Provider<UserAccountApi> repository, Provider<FirebaseAnalyticsWrapper> analyticsTracker,
                                             Provider<ErrorMapper> navigator, Provider<DialogController> utils) {
    return new LoginPresenterFactory(view, repository, analyticsTracker, navigator, utils);
  }

  /**
   * newInstance forwards the arguments by position, so their order must match the
   * LoginPresenterImpl constructor. It can be used without any providers.
   */
  public static LoginPresenterImpl newInstance(LoginView view, UserAccountApi repository,
                                               FirebaseAnalyticsWrapper analyticsTracker, ErrorMapper navigator,
                                               DialogController utils) {
    return new LoginPresenterImpl(view, repository, analyticsTracker, navigator, utils);
  }

  /**
   * Values are pulled in view, repository, analyticsTracker, navigator, utils order. If a provider
   * throws, for example a component adapter that gets null, construction stops before the
   * presenter exists.
   */
  @Override
  public LoginPresenterImpl get() {
    return newInstance(view.get(), repository.get(), analyticsTracker.get(), navigator.get(),
            utils.get());
  }
}
