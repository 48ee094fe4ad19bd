/*
 * Screens the launcher can open, each given an optional extras bundle.
 */
package io.dortatia.connect.launcher.view

import android.os.Bundle

interface LauncherView {
    fun openSplashScreen(bundle: Bundle?)
    fun openVoiceCall(bundle: Bundle?)
    fun openMainScreen(bundle: Bundle?)
}
