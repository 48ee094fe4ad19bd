package app.analytics.di;

import app.client.core.analytics.AnalyticsSender;
import app.analytics.controller.AnalyticsController;
import app.analytics.firebase.FirebaseAnalyticsWrapper;

/**
 * Provides AnalyticsSender from the Firebase wrapper and the AnalyticsController; storeProvider is
 * the controller, not a cache store, despite its name.
 */
public final class CacheRepositoryFactory implements g.a.a<AnalyticsSender> {
    private final AnalyticsModule module;

    private final g.a.a<FirebaseAnalyticsWrapper> settingsProvider;

    private final g.a.a<AnalyticsController> storeProvider;

    public CacheRepositoryFactory(AnalyticsModule module,
                                  g.a.a<FirebaseAnalyticsWrapper> settingsProvider,
                                  g.a.a<AnalyticsController> storeProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public AnalyticsSender get() {
        return provideInstance(module, settingsProvider.get(), storeProvider.get());
    }

    public static AnalyticsSender provideInstance(AnalyticsModule module,
                                                  FirebaseAnalyticsWrapper settings,
                                                  AnalyticsController store) {
        // Argument order must match provideAnalyticsTracker: wrapper first, then controller.
        return e.a.b.d(module.provideAnalyticsTracker(settings, store));
    }

    public static CacheRepositoryFactory create(AnalyticsModule module,
                                                g.a.a<FirebaseAnalyticsWrapper> settingsProvider,
                                                g.a.a<AnalyticsController> storeProvider) {
        return new CacheRepositoryFactory(module, settingsProvider, storeProvider);
    }
}
