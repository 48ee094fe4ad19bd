package app.analytics.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Provides FirebaseAnalytics for the given Application; the Application is resolved on every get()
 * call.
 */
public final class AnalyticsFactory implements g.a.a<FirebaseAnalytics> {
    private final AnalyticsModule module;

    private final g.a.a<Application> applicationProvider;

    public AnalyticsFactory(AnalyticsModule module, g.a.a<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public FirebaseAnalytics get() {
        return provideInstance(module, applicationProvider.get());
    }

    public static FirebaseAnalytics provideInstance(AnalyticsModule module,
            Application application) {
        // Result is passed through e.a.b.d like every other module-backed factory here.
        return e.a.b.d(module.provideFirebaseAnalytics(application));
    }

    public static AnalyticsFactory create(AnalyticsModule module,
            g.a.a<Application> applicationProvider) {
        return new AnalyticsFactory(module, applicationProvider);
    }
}
