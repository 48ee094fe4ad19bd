/*
 * Dagger module that wires analytics. It creates singleton Firebase analytics and crashlytics
 * instances, wraps them in one shared wrapper, and builds the controller on top of that wrapper.
 * The controller pushes its current state into Firebase as soon as it is created. The tracker is
 * unscoped, so every injection gets a new AnalyticsTracker built on the shared singletons.
 */
package app.analytics.di

import android.app.Application
import android.content.SharedPreferences
import app.analytics.events.AnalyticsSender
import app.analytics.events.AnalyticsTracker
import app.analytics.controller.AnalyticsController
import app.analytics.controller.SharedPrefsAnalyticsController
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.di.store.RemoteConfigRepositoryImpl as RemoteConfigRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AnalyticsModule {

  /**
   * Because this is a singleton, the construction and sync below run once per component and not on
   * every injection.
   */
  @Provides
  @Singleton
  fun provideAnalyticsController(
    sharedPreferences: SharedPreferences,
    firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    firebaseRemoteConfiguration: RemoteConfigRepository
  ): AnalyticsController {
    // The controller is built before the sync call because isAnalyticsEnabled needs the
    // preferences and remote config it was given.
    val analyticsController = SharedPrefsAnalyticsController(
        sharedPreferences,
        firebaseAnalyticsWrapper,
        firebaseRemoteConfiguration)

    // We need to make sure whenever we create a new analytics controller it is in sync
    // with the firebase instance.
    firebaseAnalyticsWrapper.setAnalyticsEnabled(analyticsController.isAnalyticsEnabled())

    return analyticsController
  }

  /**
   * Binds the AnalyticsSender interface to AnalyticsTracker, which is handed the controller so it
   * can read the user's analytics choice.
   */
  @Provides
  fun provideAnalyticsTracker(
    firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    analyticsController: AnalyticsController
  ): AnalyticsSender = AnalyticsTracker(firebaseAnalyticsWrapper, analyticsController)

  /**
   * getInstance is given the application, so the analytics instance follows the app's lifetime and
   * not that of any single screen.
   */
  @Provides
  @Singleton
  fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics =
    FirebaseAnalytics.getInstance(application)

  @Provides
  @Singleton
  fun provideFirebaseAnalyticsWrapper(
      firebaseAnalytics: FirebaseAnalytics,
      firebaseCrashlytics: FirebaseCrashlytics
  ): FirebaseAnalyticsWrapper = FirebaseAnalyticsWrapper(firebaseAnalytics, firebaseCrashlytics)

  /**
   * Crashlytics needs no context to obtain its instance; the singleton scope keeps every wrapper
   * on one object.
   */
  @Provides
  @Singleton
  fun provideFirebaseCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
