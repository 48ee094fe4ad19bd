/*
 * Supplies the splash view given at construction, the shared GoogleApiAvailability instance, and
 * the supplied SplashPresenterImpl exposed through the SplashPresenter interface.
 */
package app.splash.di

import app.splash.presenter.SplashPresenter
import app.splash.presenter.SplashPresenterImpl
import com.google.android.gms.common.GoogleApiAvailability
import io.dortatia.connect.splashScreen.view.SplashScreenView

 class SplashScreenModule(private val splashScreenView: SplashScreenView) {

	 fun provideGoogleApiAvailability(): GoogleApiAvailability = GoogleApiAvailability.getInstance()

	 fun getSplashScreenView(): SplashScreenView = splashScreenView

	 fun provideSplashPresenter(
		splashPresenter: SplashPresenterImpl): SplashPresenter = splashPresenter


}
