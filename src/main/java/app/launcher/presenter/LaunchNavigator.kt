/*
 * Declares the single routing call a launcher uses to choose its first screen.
 */
package app.launcher.presenter

import android.os.Bundle

interface LaunchNavigator {

    fun navigate(bundle: Bundle?)
}
