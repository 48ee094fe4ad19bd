/*
 * Declares one call that injects into a launcher activity.
 */
package app.launcher.router

import io.dortatia.connect.launcher.view.LauncherActivity

interface LauncherRouter {

    fun inject(activity: LauncherActivity)
}
