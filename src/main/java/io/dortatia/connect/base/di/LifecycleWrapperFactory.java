/*
 * Provider that asks AppModule for the ApplicationLifecycleWrapper on each get. A null from the
 * module makes checkNotNullFromProvides throw. create only stores the module, and the static
 * provide does the lookup.
 */
package io.dortatia.connect.base.di;

import io.dortatia.connect.utils.ApplicationLifecycleWrapper;

public final class LifecycleWrapperFactory implements javax.inject.Provider {
    private final AppModule module;

    public LifecycleWrapperFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ApplicationLifecycleWrapper get() {
        return provide(module);
    }

    public static LifecycleWrapperFactory create(AppModule module) {
        return new LifecycleWrapperFactory(module);
    }

    public static ApplicationLifecycleWrapper provide(AppModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.getApplicationLifecycleWrapper());
    }
}
