/*
 * Assigns the LaunchNavigator directly to a LauncherActivity's launcherPresenter field, with no
 * null check.
 */
package io.dortatia.connect.launcher.view;

import app.launcher.presenter.LaunchNavigator;

public final class LauncherActivityInjector {
  public static void setPresenter(LauncherActivity instance, LaunchNavigator launcherPresenter) {
    instance.launcherPresenter = launcherPresenter;
  }
}
