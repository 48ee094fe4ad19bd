/*
 * Chooses which screen the launcher opens from a stored one-shot flag and the main screen's
 * lifecycle state, then passes the unchanged bundle to the view.
 */
package app.launcher.presenter

import android.content.SharedPreferences
import android.os.Bundle
import app.error.dialog.BaseErrorPresenter
import io.dortatia.connect.launcher.view.LauncherView
import io.dortatia.connect.utils.MainScreenLifecycleWrapper
import io.dortatia.connect.utils.ui.dialog.DialogController

class LauncherPresenter(
    private val launcherView: LauncherView,
    private val sharedPreferences: SharedPreferences,
    private val mainScreenLifecycleWrapper: MainScreenLifecycleWrapper,
    dialogHelper: DialogController
) : BaseErrorPresenter(dialogHelper), LaunchNavigator {

    override fun navigate(bundle: Bundle?) {
        when {
            // Checked first, so a pending voice call wins even when the main screen already
            // exists.
            sharedPreferences.getBoolean("shouldOpenVoiceCallActivity", false) -> {
                // The flag is removed before opening, so it fires once and the next launch falls
                // through to the other branches.
                sharedPreferences.edit().remove("shouldOpenVoiceCallActivity").apply()
                launcherView.openVoiceCall(bundle)
            }
            // Otherwise the launcher goes to the main screen if it exists, or to the splash screen
            // if not.
            mainScreenLifecycleWrapper.created -> launcherView.openMainScreen(bundle)
            else -> launcherView.openSplashScreen(bundle)
        }
    }
}
