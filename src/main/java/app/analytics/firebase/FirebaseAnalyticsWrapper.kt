/*
 * Passes event logging, exception reporting and the collection switch straight through to the
 * Firebase analytics and crashlytics instances it holds.
 */
package app.analytics.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Thin wrapper around Firebase analytics and crashlytics instances.
 */
class FirebaseAnalyticsWrapper(
  private val firebaseAnalytics: FirebaseAnalytics,
  private val firebaseCrashlytics: FirebaseCrashlytics
) {

  fun logEvent(eventName: String, bundle: Bundle?) {
    firebaseAnalytics.logEvent(eventName, bundle)
  }

  fun logError(throwable: Throwable, locale: String? = null) {
    // The locale is set as a custom key before the exception is recorded, so it is attached to
    // this report. A null locale leaves any earlier key value in place.
    locale?.let { firebaseCrashlytics.setCustomKey("User Locale", locale) }
    firebaseCrashlytics.recordException(throwable)
  }

  /**
   * Called both by the controller on every change and by the module when the controller is
   * created.
   */
  fun setAnalyticsEnabled(enabled: Boolean) {
    firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
  }
}
