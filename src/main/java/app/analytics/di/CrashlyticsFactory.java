/*
 * Supplies FirebaseCrashlytics from AnalyticsModule.provideFirebaseCrashlytics, which takes no
 * inputs, so the factory holds only the module.
 */
package app.analytics.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashlyticsFactory implements javax.inject.Provider<FirebaseCrashlytics> {
    private final AnalyticsModule module;

    public CrashlyticsFactory(AnalyticsModule module) {
        this.module = module;
    }

    @Override
    public FirebaseCrashlytics get() {
        return provideInstance(module);
    }

    public static FirebaseCrashlytics provideInstance(AnalyticsModule module) {
        // The precondition check turns a null from the module into a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFirebaseCrashlytics());
    }

    public static CrashlyticsFactory create(AnalyticsModule module) {
        return new CrashlyticsFactory(module);
    }
}
