package io.dortatia.connect.utils.helpers

import android.content.SharedPreferences

/**
 * Developer settings kept in the app's default preferences.
 */
class SharedPreferencesStore(private val sharedPreferences: SharedPreferences) {

    /**
     * A missing key reads as false, so the setting stays off until it is first written.
     */
    fun isLeakCanaryEnabled(): Boolean = sharedPreferences.getBoolean(LEAK_CANARY_KEY, false)

    /**
     * Writes synchronously and returns whether the value was stored.
     */
    fun setLeakCanaryEnabled(enabled: Boolean): Boolean =
        sharedPreferences.edit().putBoolean(LEAK_CANARY_KEY, enabled).commit()

    companion object {
        // Renaming this key loses values already stored under the old name.
        private const val LEAK_CANARY_KEY = "leakCanaryEnabled"
    }
}
