package io.dortatia.connect.splashScreen.view;

import app.splash.presenter.SplashPresenter;

/**
 * Members injector of {@link SplashScreenActivity}: sets its injected presenter field.
 */
public final class SplashScreenActivityHelper {
  /**
   * Only static methods; the class is never instantiated.
   */
  private SplashScreenActivityHelper() {
  }

  public static void inject(SplashScreenActivity instance, SplashPresenter splashPresenter) {
    instance.splashPresenter = splashPresenter;
  }
}
