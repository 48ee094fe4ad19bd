/*
 * Provider of WakeLockHolder taken from AppModule.provideWakeLockManager on each get.
 * checkNotNullFromProvides throws if the module returns null. The static provide works without a
 * factory instance.
 */
package io.dortatia.connect.base.di;

import app.audio.WakeLockHolder;

public final class RepositoryFactory implements javax.inject.Provider {
    private final AppModule module;

    public RepositoryFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public WakeLockHolder get() {
        return provide(module);
    }

    public static RepositoryFactory create(AppModule module) {
        return new RepositoryFactory(module);
    }

    public static WakeLockHolder provide(AppModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideWakeLockManager());
    }
}
