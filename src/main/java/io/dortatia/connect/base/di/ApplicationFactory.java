/*
 * Provider that asks AppModule for the Application on each get and throws through
 * checkNotNullFromProvides if the module returns null. The static provide serves callers that hold
 * only the module.
 */
package io.dortatia.connect.base.di;

import android.app.Application;

public final class ApplicationFactory implements javax.inject.Provider {
    private final AppModule module;

    public ApplicationFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return provide(module);
    }

    public static ApplicationFactory create(AppModule module) {
        return new ApplicationFactory(module);
    }

    public static Application provide(AppModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.getApplication());
    }
}
