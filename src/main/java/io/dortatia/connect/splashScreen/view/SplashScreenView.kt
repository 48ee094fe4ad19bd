/*
 * Lists what the splash presenter may ask of its screen: open a following screen, or show a plain
 * or animated splash.
 */
package io.dortatia.connect.splashScreen.view

import android.content.Intent
import android.os.Bundle

interface SplashScreenView {

    fun openWelcomeScreen()
    fun openExternalAuthScreen()
    fun openActivity(intent: Intent)
    fun openMainScreen(params: Bundle?)

    fun showNonAnimatedSplash()
    fun showAnimatedSplash(animationRes: Int)
    fun showAnimatedSplash(splashAnimationJson: String)
}
