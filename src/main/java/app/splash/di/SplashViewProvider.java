package app.splash.di;

import io.dortatia.connect.splashScreen.view.SplashScreenView;

import g.a.a;

/**
 * Supplies the SplashScreenView held by SplashScreenModule, asking the module again on each get().
 */
public final class SplashViewProvider implements a {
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
    // The module result passes through e.a.b.d before it is returned.
    return e.a.b.d(module.getSplashScreenView());
  }
}
