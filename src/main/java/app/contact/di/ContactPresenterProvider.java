/*
 * Provider that asks ContactModule to wrap a ContactPresenter as the ContactPresenterContract the
 * contact screen is injected with.
 */
package app.contact.di;

import app.contact.presenter.ContactPresenter;
import app.contact.presenter.ContactPresenterContract;

public final class ContactPresenterProvider implements javax.inject.Provider {

    private final ContactModule module;
    private final javax.inject.Provider<ContactPresenter> interactorProvider;


    public ContactPresenterProvider(ContactModule module, javax.inject.Provider<ContactPresenter> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static ContactPresenterProvider create(ContactModule module, javax.inject.Provider<ContactPresenter> interactorProvider) {
        return new ContactPresenterProvider(module, interactorProvider);
    }

    /**
     * Static, so the conversion can run without a provider instance; if the module's
     * providePresenter returns null, this throws NullPointerException.
     */
    public static ContactPresenterContract providePresenter(ContactModule instance, ContactPresenter presenter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
    }

    @Override
    public ContactPresenterContract get() {
        // Pulls a ContactPresenter from interactorProvider on every call; any caching comes from
        // the DoubleCheck that the component wraps around this provider.
        return providePresenter(module, interactorProvider.get());
    }

}
