/*
 * Turns a LauncherPresenter into a LaunchNavigator by passing it to
 * LauncherModule.provideLauncherPresenter. The presenter comes from the analytics provider and is
 * resolved afresh on each get(), so every call asks the module again with whatever instance that
 * provider returns.
 */
package app.splash.di;

import app.launcher.presenter.LaunchNavigator;
import app.launcher.presenter.LauncherPresenter;

import javax.inject.Provider;

public final class SplashNavigatorProvider implements Provider {
  private final LauncherModule module;
  private final Provider<LauncherPresenter> analytics;

  public SplashNavigatorProvider(LauncherModule module, Provider<LauncherPresenter> analytics) {
    this.module = module;
    this.analytics = analytics;
  }

  @Override 
  public LaunchNavigator get() {
    return provideNavigator(module, analytics.get());
  }

  public static SplashNavigatorProvider create(LauncherModule module,
                                                Provider<LauncherPresenter> analytics) {
    return new SplashNavigatorProvider(module, analytics);
  }

  public static LaunchNavigator provideNavigator(LauncherModule module, LauncherPresenter analytics) {
    // A null LaunchNavigator from the module raises NullPointerException instead of being
    // returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLauncherPresenter(analytics));
  }
}
