/*
 * Provider that returns the ContactView held by ContactModule and does no caching of its own.
 */
package app.contact.di;

import io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view.ContactView;

public final class ContactViewProvider implements javax.inject.Provider {
    private final ContactModule module;

    public ContactViewProvider(ContactModule module) {
        this.module = module;
    }

    public static ContactViewProvider create(ContactModule module) {
        return new ContactViewProvider(module);
    }

    public static ContactView provideView(ContactModule instance) {
        // Throws NullPointerException if the module's provideView returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideView());
    }

    @Override
    public ContactView get() {
        return provideView(module);
    }

}
