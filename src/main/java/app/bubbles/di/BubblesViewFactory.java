/*
 * Returns the BubblesView held by BubblesModule through getBubblesView, failing with a
 * NullPointerException if the module returns null; it needs no provider inputs.
 */
package app.bubbles.di;

import io.dortatia.connect.mainScreen.features.bubbles.view.BubblesView;

public final class BubblesViewFactory implements javax.inject.Provider {
    private final BubblesModule module;

    public BubblesViewFactory(BubblesModule module) {
        this.module = module;
    }

    public static BubblesViewFactory create(BubblesModule module) {
        return new BubblesViewFactory(module);
    }

    public static BubblesView provideView(BubblesModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.getBubblesView());
    }

    @Override
    public BubblesView get() {
        return provideView(module);
    }
}
