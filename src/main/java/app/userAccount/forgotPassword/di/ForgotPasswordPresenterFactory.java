/*
 * Builds ForgotPasswordPresenterImpl instances from four providers. create stores the providers in
 * a factory. Each get() pulls one fresh value from every provider and passes them to newInstance
 * in view, repository, navigator, utils order, and newInstance calls the presenter constructor.
 * Nothing is cached here, so every get() yields a new presenter.
 */
package app.userAccount.forgotPassword.di;

import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;

import io.dortatia.connect.userAccount.forgotPassword.view.ForgotPasswordView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import javax.inject.Provider;

public final class ForgotPasswordPresenterFactory implements Provider {
  private final Provider<ForgotPasswordView> view;
  private final Provider<UserAccountApi> repository;
  private final Provider<ErrorMapper> navigator;
  private final Provider<DialogController> utils;

  public ForgotPasswordPresenterFactory(Provider<ForgotPasswordView> view, Provider<UserAccountApi> repository,
      Provider<ErrorMapper> navigator, Provider<DialogController> utils) {
    this.view = view;
    this.repository = repository;
    this.navigator = navigator;
    this.utils = utils;
  }

  public static ForgotPasswordPresenterFactory create(Provider<ForgotPasswordView> view,
      Provider<UserAccountApi> repository, Provider<ErrorMapper> navigator,
      Provider<DialogController> utils) {
    return new ForgotPasswordPresenterFactory(view, repository, navigator, utils);
  }

  /**
   * Can be called without providers when the four dependencies are already at hand. The argument
   * order must match the ForgotPasswordPresenterImpl constructor.
   */
  public static ForgotPasswordPresenterImpl newInstance(ForgotPasswordView view,
      UserAccountApi repository, ErrorMapper navigator, DialogController utils) {
    return new ForgotPasswordPresenterImpl(view, repository, navigator, utils);
  }

  @Override
  public ForgotPasswordPresenterImpl get() {
    return newInstance(view.get(), repository.get(), navigator.get(), utils.get());
  }
}
