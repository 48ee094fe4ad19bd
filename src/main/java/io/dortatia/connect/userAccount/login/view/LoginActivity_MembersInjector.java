package io.dortatia.connect.userAccount.login.view;

import f.a.a.n.e.login.presenter.LoginPresenter;

/**
 * Members injector of {@link LoginActivity}: sets its injected presenter field.
 */
public final class LoginActivity_MembersInjector {
  private LoginActivity_MembersInjector() {
  }

  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.loginPresenter = presenter;
  }
}
