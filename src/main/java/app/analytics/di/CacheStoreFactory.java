/*
 * Produces the AnalyticsController by feeding SharedPreferences, a FirebaseAnalyticsWrapper and a
 * RemoteConfigRepositoryImpl into AnalyticsModule.provideAnalyticsController. The dependencies
 * arrive as providers and are resolved only when get runs. provideInstance takes objects that are
 * already built instead.
 */
package app.analytics.di;

import android.content.SharedPreferences;

import app.analytics.controller.AnalyticsController;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.di.store.RemoteConfigRepositoryImpl;

public final class CacheStoreFactory implements javax.inject.Provider<AnalyticsController> {
    private final AnalyticsModule module;

    private final javax.inject.Provider<SharedPreferences> preferencesProvider;

    /**
     * Supplies the FirebaseAnalyticsWrapper, which is passed as the module's second argument.
     */
    private final javax.inject.Provider<FirebaseAnalyticsWrapper> settingsProvider;

    /**
     * Supplies a RemoteConfigRepositoryImpl, named logger here, which the module receives as its
     * third argument.
     */
    private final javax.inject.Provider<RemoteConfigRepositoryImpl> loggerProvider;

    public CacheStoreFactory(AnalyticsModule module, javax.inject.Provider<SharedPreferences> preferencesProvider,
                             javax.inject.Provider<FirebaseAnalyticsWrapper> settingsProvider, javax.inject.Provider<RemoteConfigRepositoryImpl> loggerProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public AnalyticsController get() {
        // Providers are resolved left to right: preferences, then the wrapper, then the
        // repository. A failure in any of them stops the call before the module is reached.
        return provideInstance(module, preferencesProvider.get(), settingsProvider.get(), loggerProvider.get());
    }

    public static AnalyticsController provideInstance(AnalyticsModule module,
                                                      SharedPreferences preferences,
                                                      FirebaseAnalyticsWrapper settings,
                                                      RemoteConfigRepositoryImpl logger) {
        // A null return from the module is turned into a NullPointerException instead of being
        // handed out.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAnalyticsController(preferences, settings, logger));
    }

    public static CacheStoreFactory create(AnalyticsModule module,
                                           javax.inject.Provider<SharedPreferences> preferencesProvider,
                                           javax.inject.Provider<FirebaseAnalyticsWrapper> settingsProvider,
                                           javax.inject.Provider<RemoteConfigRepositoryImpl> loggerProvider) {
        return new CacheStoreFactory(module, preferencesProvider, settingsProvider, loggerProvider);
    }
}
