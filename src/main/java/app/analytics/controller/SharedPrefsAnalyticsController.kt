/*
 * Stores the user's analytics choice in SharedPreferences and passes each change on to Firebase
 * collection. When no choice has been stored yet, the enabled state comes from a remote-config
 * default instead. isAnalyticsEnabled relies on isAnalyticsSet to pick between these two sources.
 */
package app.analytics.controller

import android.content.SharedPreferences
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.di.store.RemoteConfigRepositoryImpl as RemoteConfigRepository

class SharedPrefsAnalyticsController(
  private val sharedPreferences: SharedPreferences,
  private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
  private val firebaseRemoteConfiguration: RemoteConfigRepository
) : AnalyticsController {

  override fun isAnalyticsSet(): Boolean =
      sharedPreferences.contains(ANALYTICS_KEY)

  override fun enableAnalytics() {
    // apply writes to disk in the background, and Firebase is switched straight after, whatever
    // the outcome of that write.
    sharedPreferences.edit()
        .putBoolean(ANALYTICS_KEY, true)
        .apply()

    firebaseAnalyticsWrapper.setAnalyticsEnabled(true)
  }

  override fun disableAnalytics() {
    sharedPreferences.edit()
        .putBoolean(ANALYTICS_KEY, false)
        .apply()

    firebaseAnalyticsWrapper.setAnalyticsEnabled(false)
  }

  /**
   * Once a choice exists it always wins over the remote default. For example, a stored false stays
   * false even when the remote default is true.
   */
  override fun isAnalyticsEnabled(): Boolean {
    val isSet = isAnalyticsSet()
    return when (isSet) {
      // This branch runs only after contains has found the key, so the stored flag is what gets
      // returned.
      true -> sharedPreferences.getBoolean(ANALYTICS_KEY, true)
      false -> firebaseRemoteConfiguration.isAnalyticsEnabledByDefault
    }
  }

  companion object {
    private const val ANALYTICS_KEY = "ANALYTICS"
  }
}
