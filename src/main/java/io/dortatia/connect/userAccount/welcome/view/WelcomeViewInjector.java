package io.dortatia.connect.userAccount.welcome.view;

import app.welcome.presentation.WelcomePresenterContract;

/**
 * Members injector of {@link WelcomeActivity}: sets its injected presenter field.
 */
public final class WelcomeViewInjector {
  private WelcomeViewInjector() {
  }

  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(WelcomeActivity instance, WelcomePresenterContract welcomePresenter) {
    instance.welcomePresenter = welcomePresenter;
  }
}
