package app.splash.presenter

import android.os.Bundle

/*
* Presenter of the splash screen.
*/
 interface SplashPresenter {
	fun onViewAttached()

	fun onViewDetached()

	/**
	 * Restores presenter state from the given bundle.
	 */
	fun restoreState(bundle: Bundle?)
}
