package io.dortatia.connect.userAccount.register.view;

import f.a.a.n.register.presenter.RegisterPresenterContract;

/**
 * Members injector of {@link RegisterActivity}: sets its injected presenter field.
 */
public final class RegisterActivity_MembersInjector {
  private RegisterActivity_MembersInjector() {
  }

  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(RegisterActivity instance, RegisterPresenterContract presenter) {
    instance.registerPresenter = presenter;
  }
}
