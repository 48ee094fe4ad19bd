/*
 * Builds the FirebaseAnalyticsWrapper by giving a FirebaseAnalytics and a FirebaseCrashlytics
 * instance to AnalyticsModule.provideFirebaseAnalyticsWrapper. get resolves both providers and
 * hands them to the static provideInstance, which also lets code pass in instances it already has.
 * Several other factories here take this wrapper as a dependency.
 */
package app.analytics.di;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.analytics.firebase.FirebaseAnalyticsWrapper;

public final class TrackerFactory implements javax.inject.Provider<FirebaseAnalyticsWrapper> {
    private final AnalyticsModule module;

    private final javax.inject.Provider<FirebaseAnalytics> analyticsProvider;

    private final javax.inject.Provider<FirebaseCrashlytics> crashlyticsProvider;

    public TrackerFactory(AnalyticsModule module, javax.inject.Provider<FirebaseAnalytics> analyticsProvider,
                          javax.inject.Provider<FirebaseCrashlytics> crashlyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.crashlyticsProvider = crashlyticsProvider;
    }

    @Override
    public FirebaseAnalyticsWrapper get() {
        // Analytics is resolved before Crashlytics. Nothing is cached in this class, and each call
        // reaches both providers and the module again.
        return provideInstance(module, analyticsProvider.get(), crashlyticsProvider.get());
    }

    public static FirebaseAnalyticsWrapper provideInstance(AnalyticsModule module,
            FirebaseAnalytics analytics, FirebaseCrashlytics crashlytics) {
        // A null wrapper from the module raises a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFirebaseAnalyticsWrapper(analytics, crashlytics));
    }

    public static TrackerFactory create(AnalyticsModule module,
            javax.inject.Provider<FirebaseAnalytics> analyticsProvider, javax.inject.Provider<FirebaseCrashlytics> crashlyticsProvider) {
        return new TrackerFactory(module, analyticsProvider, crashlyticsProvider);
    }
}
