/*
 * Keeps the selected server URL and an optional splash URL in SharedPreferences. The select
 * methods store one of the fixed URLs passed in at construction, while setServerUrl stores any
 * string. Every write uses commit, which is synchronous and returns true on success, so the next
 * read sees the new value.
 */
package app.config

import android.content.SharedPreferences

/**
 * A mutable config for the server's URL.
 */
class ServerConfig(
  private val defaultUrl: String,
  private val productionUrl: String,
  private val devUrl: String,
  private val stagingUrl: String,
  private val sharedPreferences: SharedPreferences
) {
  /**
   * Falls back to defaultUrl until a server is saved.
   */
  val currentServer: String?
    get() = sharedPreferences.getString(CURRENT_SERVER, defaultUrl)

  /**
   * Every server change goes through here, so all of them share one key.
   */
  private fun saveServer(newUrl: String): Boolean =
      sharedPreferences.edit()
          .putString(CURRENT_SERVER, newUrl)
          .commit()

  /**
   * Sets the server URL.
   */
  fun setServerUrl(url: String): Boolean = saveServer(url)

  var splashCustomUrl: String?
    get() = sharedPreferences.getString(SPLASH_CUSTOM_URL, null)
    set(value) {
      // Null or blank input removes the key, so the getter then returns null instead of a
      // whitespace string.
      if (value.isNullOrBlank()) {
        sharedPreferences.edit().remove(SPLASH_CUSTOM_URL).commit()
      } else {
        sharedPreferences.edit().putString(SPLASH_CUSTOM_URL, value).commit()
      }
    }

  fun selectDevServer(): Boolean = saveServer(devUrl)

  fun selectProductionServer(): Boolean = saveServer(productionUrl)

  fun selectStagingServer(): Boolean = saveServer(stagingUrl)

  companion object {
    private const val CURRENT_SERVER = "currentServer"
    private const val SPLASH_CUSTOM_URL = "splash_custom_url"
  }
}
