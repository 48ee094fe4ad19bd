package app.analytics.di;

import android.content.SharedPreferences;

import app.analytics.controller.AnalyticsController;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.di.store.RemoteConfigRepositoryImpl;

/**
 * Provides the AnalyticsController by delegating to AnalyticsModule; each get() resolves all three
 * upstream providers first, so those dependencies are built before the module method runs.
 */
public final class CacheStoreFactory implements g.a.a<AnalyticsController> {
    private final AnalyticsModule module;

    private final g.a.a<SharedPreferences> preferencesProvider;

    private final g.a.a<FirebaseAnalyticsWrapper> settingsProvider;

    private final g.a.a<RemoteConfigRepositoryImpl> loggerProvider;

    public CacheStoreFactory(AnalyticsModule module, g.a.a<SharedPreferences> preferencesProvider,
                             g.a.a<FirebaseAnalyticsWrapper> settingsProvider, g.a.a<RemoteConfigRepositoryImpl> loggerProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public AnalyticsController get() {
        // Fields are named loosely: settingsProvider supplies the FirebaseAnalyticsWrapper and
        // loggerProvider the RemoteConfigRepositoryImpl, in the order the module method expects
        // them.
        return provideInstance(module, preferencesProvider.get(), settingsProvider.get(), loggerProvider.get());
    }

    public static AnalyticsController provideInstance(AnalyticsModule module,
                                                      SharedPreferences preferences,
                                                      FirebaseAnalyticsWrapper settings,
                                                      RemoteConfigRepositoryImpl logger) {
        // The module's return value passes through e.a.b.d before being handed out, so every path
        // that builds this controller goes through the same wrapping.
        return e.a.b.d(module.provideAnalyticsController(preferences, settings, logger));
    }

    public static CacheStoreFactory create(AnalyticsModule module,
                                           g.a.a<SharedPreferences> preferencesProvider,
                                           g.a.a<FirebaseAnalyticsWrapper> settingsProvider,
                                           g.a.a<RemoteConfigRepositoryImpl> loggerProvider) {
        return new CacheStoreFactory(module, preferencesProvider, settingsProvider, loggerProvider);
    }
}
