/*
 * Restarts the whole app process through ProcessPhoenix, relaunching it from the given
 * Application.
 */
package io.dortatia.connect.utils

import android.app.Application
import com.jakewharton.processphoenix.ProcessPhoenix

class AppRestarter(
    private val application: Application
) {
    fun restartApp() {
        ProcessPhoenix.triggerRebirth(application)
    }
}
