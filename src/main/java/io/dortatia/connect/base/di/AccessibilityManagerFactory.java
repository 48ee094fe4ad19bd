/*
 * Provider that asks AppModule for the AccessibilityManager on each get. checkNotNullFromProvides
 * throws if the module returns null. create builds a provider instance, and the static provide
 * does the lookup without one.
 */
package io.dortatia.connect.base.di;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityManagerFactory implements javax.inject.Provider {
    private final AppModule module;

    public AccessibilityManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AccessibilityManager get() {
        return provide(module);
    }

    public static AccessibilityManagerFactory create(AppModule module) {
        return new AccessibilityManagerFactory(module);
    }

    public static AccessibilityManager provide(AppModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.getAccessibilityManager());
    }
}
