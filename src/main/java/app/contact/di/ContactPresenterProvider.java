package app.contact.di;

import app.contact.presenter.ContactPresenter;
import app.contact.presenter.ContactPresenterContract;

/**
 * Maps the concrete ContactPresenter to its contract through ContactModule. The component caches
 * the result.
 */
public final class ContactPresenterProvider implements g.a.a {

    private final ContactModule module;
    private final g.a.a<ContactPresenter> interactorProvider;


    public ContactPresenterProvider(ContactModule module, g.a.a<ContactPresenter> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static ContactPresenterProvider create(ContactModule module, g.a.a<ContactPresenter> interactorProvider) {
        return new ContactPresenterProvider(module, interactorProvider);
    }

    /**
     * A null from the module fails here through e.a.b.d.
     */
    public static ContactPresenterContract providePresenter(ContactModule instance, ContactPresenter presenter) {
        return e.a.b.d(instance.providePresenter(presenter));
    }

    @Override
    public ContactPresenterContract get() {
        return providePresenter(module, interactorProvider.get());
    }

}
