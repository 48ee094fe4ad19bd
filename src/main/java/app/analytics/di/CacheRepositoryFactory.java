/*
 * Builds an AnalyticsSender by passing a FirebaseAnalyticsWrapper and an AnalyticsController to
 * AnalyticsModule.provideAnalyticsTracker. get resolves both providers and delegates to the static
 * provideInstance, which can also be called directly with instances that already exist. create is
 * the static way to build the factory itself.
 */
package app.analytics.di;

import app.analytics.events.AnalyticsSender;
import app.analytics.controller.AnalyticsController;
import app.analytics.firebase.FirebaseAnalyticsWrapper;

public final class CacheRepositoryFactory implements javax.inject.Provider<AnalyticsSender> {
    private final AnalyticsModule module;

    /**
     * Despite its name, this provider yields the FirebaseAnalyticsWrapper, which becomes the
     * module's first argument.
     */
    private final javax.inject.Provider<FirebaseAnalyticsWrapper> settingsProvider;

    private final javax.inject.Provider<AnalyticsController> storeProvider;

    public CacheRepositoryFactory(AnalyticsModule module,
                                  javax.inject.Provider<FirebaseAnalyticsWrapper> settingsProvider,
                                  javax.inject.Provider<AnalyticsController> storeProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public AnalyticsSender get() {
        // The wrapper is resolved before the controller, and each get asks both providers again
        // without keeping either result.
        return provideInstance(module, settingsProvider.get(), storeProvider.get());
    }

    public static AnalyticsSender provideInstance(AnalyticsModule module,
                                                  FirebaseAnalyticsWrapper settings,
                                                  AnalyticsController store) {
        // A null from the module becomes a NullPointerException here rather than reaching the
        // caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAnalyticsTracker(settings, store));
    }

    public static CacheRepositoryFactory create(AnalyticsModule module,
                                                javax.inject.Provider<FirebaseAnalyticsWrapper> settingsProvider,
                                                javax.inject.Provider<AnalyticsController> storeProvider) {
        return new CacheRepositoryFactory(module, settingsProvider, storeProvider);
    }
}
