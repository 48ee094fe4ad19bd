/*
 * Supplies the launcher view given at construction and exposes the supplied LauncherPresenter as
 * its LaunchNavigator interface.
 */
package app.splash.di

import app.launcher.presenter.LaunchNavigator
import app.launcher.presenter.LauncherPresenter
import io.dortatia.connect.launcher.view.LauncherView

 class LauncherModule(private val launcherView: LauncherView) {


	 fun getLauncherView(): LauncherView = launcherView

	 fun provideLauncherPresenter(launcherPresenter: LauncherPresenter): LaunchNavigator =
		launcherPresenter

}
