/*
 * Exposes a BubblePresenter as BubbleActions by passing it through BubblesModule.providePresenter;
 * get() resolves the presenter from interactorProvider on each call and returns whatever the
 * module hands back for it.
 */
package app.bubbles.di;

import app.bubbles.interactor.BubbleActions;
import app.bubbles.interactor.BubblePresenter;

public final class BubblesPresenterFactory implements javax.inject.Provider {
    private final BubblesModule module;
    private final javax.inject.Provider<BubblePresenter> interactorProvider;

    public BubblesPresenterFactory(BubblesModule module, javax.inject.Provider<BubblePresenter> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static BubblesPresenterFactory create(BubblesModule module, javax.inject.Provider<BubblePresenter> interactorProvider) {
        return new BubblesPresenterFactory(module, interactorProvider);
    }

    public static BubbleActions providePresenter(BubblesModule module, BubblePresenter presenter) {
        // A null result from the module raises a NullPointerException here instead of reaching the
        // caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePresenter(presenter));
    }

    @Override
    public BubbleActions get() {
        return providePresenter(module, interactorProvider.get());
    }
}
