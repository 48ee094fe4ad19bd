/*
 * Returns the LauncherView that LauncherModule.getLauncherView supplies, through either get() or
 * the static provideLauncherView, with no caching in this class.
 */
package app.splash.di;

import io.dortatia.connect.launcher.view.LauncherView;

import javax.inject.Provider;

public final class LauncherViewProvider implements Provider {
  private final LauncherModule module;

  public LauncherViewProvider(LauncherModule module) {
    this.module = module;
  }

  @Override 
  public LauncherView get() {
    return provideLauncherView(module);
  }

  public static LauncherViewProvider create(LauncherModule module) {
    return new LauncherViewProvider(module);
  }

  public static LauncherView provideLauncherView(LauncherModule module) {
    // checkNotNullFromProvides turns a null from getLauncherView into a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.getLauncherView());
  }
}
