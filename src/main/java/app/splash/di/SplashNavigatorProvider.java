package app.splash.di;

import app.launcher.presenter.LaunchNavigator;
import app.launcher.presenter.LauncherPresenter;

import g.a.a;

/**
 * Supplies a LaunchNavigator from LauncherModule. The field named analytics holds the
 * LauncherPresenter provider.
 */
public final class SplashNavigatorProvider implements a {
  private final LauncherModule module;
  private final a<LauncherPresenter> analytics;

  public SplashNavigatorProvider(LauncherModule module, a<LauncherPresenter> analytics) {
    this.module = module;
    this.analytics = analytics;
  }

  @Override 
  public LaunchNavigator get() {
    // The presenter is resolved on each call before the module is asked for the navigator.
    return provideNavigator(module, analytics.get());
  }

  public static SplashNavigatorProvider create(LauncherModule module,
                                                a<LauncherPresenter> analytics) {
    return new SplashNavigatorProvider(module, analytics);
  }

  public static LaunchNavigator provideNavigator(LauncherModule module, LauncherPresenter analytics) {
    // The module result passes through e.a.b.d before it is returned.
    return e.a.b.d(module.provideLauncherPresenter(analytics));
  }
}
