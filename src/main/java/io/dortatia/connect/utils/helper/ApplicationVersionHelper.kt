package io.dortatia.connect.utils.helper

import android.app.Application

/**
 * Reads the installed app's version from the package manager.
 */
class ApplicationVersionHelper(private val application: Application) {

    /**
     * A null versionName is returned as an empty string, never as null.
     */
    fun getVersionName(): String =
        application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
}
