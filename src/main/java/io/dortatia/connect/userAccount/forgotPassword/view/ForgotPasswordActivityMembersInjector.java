package io.dortatia.connect.userAccount.forgotPassword.view;

import app.userAccount.forgotPassword.di.ForgotPasswordPresenter;

/**
 * Members injector of {@link ForgotPasswordActivity}: sets its injected presenter field.
 */
public final class ForgotPasswordActivityMembersInjector {
  private ForgotPasswordActivityMembersInjector() {
  }

  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectMembers(ForgotPasswordActivity instance, ForgotPasswordPresenter presenter) {
    instance.forgotPasswordPresenter = presenter;
  }
}
