/*
 * Declares injection of dependencies into a splash screen activity.
 */
package app.splash.di

import io.dortatia.connect.splashScreen.view.SplashScreenActivity

 interface SplashScreenInjector {

    fun injectSplashScreen(activity: SplashScreenActivity)
}
