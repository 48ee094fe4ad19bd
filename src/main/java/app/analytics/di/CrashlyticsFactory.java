package app.analytics.di;

import com.google.firebase.crashlytics.g_2;

/**
 * Has no upstream providers; the g_2 instance comes solely from the module.
 */
public final class CrashlyticsFactory implements javax.inject.Provider<g_2> {
    private final AnalyticsModule module;

    public CrashlyticsFactory(AnalyticsModule module) {
        this.module = module;
    }

    @Override
    public g_2 get() {
        return provideInstance(module);
    }

    public static g_2 provideInstance(AnalyticsModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFirebaseCrashlytics());
    }

    public static CrashlyticsFactory create(AnalyticsModule module) {
        return new CrashlyticsFactory(module);
    }
}
