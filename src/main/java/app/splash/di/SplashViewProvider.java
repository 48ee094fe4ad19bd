/*
 * Returns the SplashScreenView from SplashScreenModule.getSplashScreenView; SplashScreenComponent
 * wraps this provider in DoubleCheck, so the module is read once per component.
 */
package app.splash.di;

import io.dortatia.connect.splashScreen.view.SplashScreenView;

import javax.inject.Provider;

public final class SplashViewProvider implements Provider {
  private final SplashScreenModule module;

  public SplashViewProvider(SplashScreenModule module) {
    this.module = module;
  }

  @Override 
  public SplashScreenView get() {
    return provideSplashView(module);
  }

  public static SplashViewProvider create(SplashScreenModule module) {
    return new SplashViewProvider(module);
  }

  public static SplashScreenView provideSplashView(SplashScreenModule module) {
    // A null view from the module raises NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.getSplashScreenView());
  }
}
