package app.editpassword.di;

import app.editpassword.presenter.EditPasswordPresenter;
import app.editpassword.presenter.EditPasswordPresenterContract;

/**
 * Adapts the concrete presenter to the contract type through the module. Any caching is applied by
 * the caller.
 */
public final class EditPasswordPresenterProvider implements g.a.a {

    private final EditPasswordModule component;
    private final g.a.a<EditPasswordPresenter> presenterProvider;

    public EditPasswordPresenterProvider(EditPasswordModule component, g.a.a<EditPasswordPresenter> presenterProvider) {
        this.component = component;
        this.presenterProvider = presenterProvider;
    }

    public static EditPasswordPresenterProvider create(EditPasswordModule component, g.a.a<EditPasswordPresenter> presenterProvider) {
        return new EditPasswordPresenterProvider(component, presenterProvider);
    }

    /**
     * The module's result goes through e.a.b.d, so a null from providePresenter fails here instead
     * of being injected.
     */
    public static EditPasswordPresenterContract providePresenter(EditPasswordModule instance, EditPasswordPresenter presenter) {
        return e.a.b.d(instance.providePresenter(presenter));
    }

    @Override
    public EditPasswordPresenterContract get() {
        return providePresenter(component, presenterProvider.get());
    }
}
