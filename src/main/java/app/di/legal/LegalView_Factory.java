/*
 * Delegates LegalView creation to the held LegalModule's provideLegalView on every get(), with no
 * caching of its own.
 */
package app.di.legal;

import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalView;

public final class LegalView_Factory implements javax.inject.Provider {
    private final LegalModule component;

    public LegalView_Factory(LegalModule component) {
        this.component = component;
    }

    public static LegalView_Factory create(LegalModule component) {
        return new LegalView_Factory(component);
    }

    public static LegalView provideView(LegalModule instance) {
        // A null from the module throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLegalView());
    }

    @Override
    public LegalView get() {
        return provideView(component);
    }
}
