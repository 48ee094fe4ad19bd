package app.bubbles.di;

import app.bubbles.interactor.BubbleActions;
import app.bubbles.interactor.BubblePresenter;

/**
 * Adapts a BubblePresenter into the BubbleActions type through the module, so callers depend on
 * the interface, not the concrete presenter.
 */
public final class BubblesPresenterFactory implements g.a.a {
    private final BubblesModule module;
    private final g.a.a<BubblePresenter> interactorProvider;

    public BubblesPresenterFactory(BubblesModule module, g.a.a<BubblePresenter> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static BubblesPresenterFactory create(BubblesModule module, g.a.a<BubblePresenter> interactorProvider) {
        return new BubblesPresenterFactory(module, interactorProvider);
    }

    /**
     * The module's result goes through e.a.b.d before it is returned.
     */
    public static BubbleActions providePresenter(BubblesModule module, BubblePresenter presenter) {
        return e.a.b.d(module.providePresenter(presenter));
    }

    @Override
    public BubbleActions get() {
        return providePresenter(module, interactorProvider.get());
    }
}
