package io.dortatia.connect.userAccount.externalAuth.view;

import externalauth.presenter.ExternalAuthPresenter;

/**
 * Members injector of {@link ExternalAuthActivity}: sets its injected presenter field.
 */
public final class ExternalAuthActivityMembersInjector {
  private ExternalAuthActivityMembersInjector() {
  }

  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectMembers(ExternalAuthActivity instance, ExternalAuthPresenter presenter) {
    instance.externalAuthPresenter = presenter;
  }
}
