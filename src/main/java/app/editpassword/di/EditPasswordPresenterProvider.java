/*
 * Provider that passes an EditPasswordPresenter through EditPasswordModule.providePresenter to
 * produce the EditPasswordPresenterContract the fragment receives.
 */
package app.editpassword.di;

import app.editpassword.presenter.EditPasswordPresenter;
import app.editpassword.presenter.EditPasswordPresenterContract;

public final class EditPasswordPresenterProvider implements javax.inject.Provider {

    private final EditPasswordModule component;
    private final javax.inject.Provider<EditPasswordPresenter> presenterProvider;

    public EditPasswordPresenterProvider(EditPasswordModule component, javax.inject.Provider<EditPasswordPresenter> presenterProvider) {
        this.component = component;
        this.presenterProvider = presenterProvider;
    }

    public static EditPasswordPresenterProvider create(EditPasswordModule component, javax.inject.Provider<EditPasswordPresenter> presenterProvider) {
        return new EditPasswordPresenterProvider(component, presenterProvider);
    }

    /**
     * Static entry that works without a provider instance; throws NullPointerException when the
     * module returns null instead of a contract.
     */
    public static EditPasswordPresenterContract providePresenter(EditPasswordModule instance, EditPasswordPresenter presenter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
    }

    @Override
    public EditPasswordPresenterContract get() {
        // Requests a fresh EditPasswordPresenter from presenterProvider on every call; the
        // DoubleCheck in EditPasswordComponent is what limits this to a single successful call.
        return providePresenter(component, presenterProvider.get());
    }
}
