/*
 * Supplies the FirebaseAnalytics instance by passing the Application from its provider to
 * AnalyticsModule.provideFirebaseAnalytics, either through get or through the static
 * provideInstance.
 */
package app.analytics.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsFactory implements javax.inject.Provider<FirebaseAnalytics> {
    private final AnalyticsModule module;

    private final javax.inject.Provider<Application> applicationProvider;

    public AnalyticsFactory(AnalyticsModule module, javax.inject.Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public FirebaseAnalytics get() {
        // The Application is fetched on every get call and nothing is cached here, so each call
        // runs the module method again.
        return provideInstance(module, applicationProvider.get());
    }

    public static FirebaseAnalytics provideInstance(AnalyticsModule module,
            Application application) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFirebaseAnalytics(application));
    }

    public static AnalyticsFactory create(AnalyticsModule module,
            javax.inject.Provider<Application> applicationProvider) {
        return new AnalyticsFactory(module, applicationProvider);
    }
}
