/*
 * Exposes the view held by WelvaNixModule through a Provider, needing only the module.
 */
package app.welvanix.di;

import dagger.internal.Preconditions;

import io.dortatia.connect.mainScreen.features.welvaNix.view.WelvaNixView;

import javax.inject.Provider;

public final class LayoutFactory implements Provider<WelvaNixView> {
    private final WelvaNixModule module;

    public LayoutFactory(WelvaNixModule module) {
        this.module = module;
    }

    @Override
    public WelvaNixView get() {
        return provideLayout(module);
    }

    public static LayoutFactory create(WelvaNixModule module) {
        return new LayoutFactory(module);
    }

    public static WelvaNixView provideLayout(WelvaNixModule module) {
        // A null from getWelvaNixView fails here with NullPointerException; each get calls the
        // module again unless wrapped in DoubleCheck, as WelvaNixComponent does.
        return Preconditions.checkNotNullFromProvides(module.getWelvaNixView());
    }
}
