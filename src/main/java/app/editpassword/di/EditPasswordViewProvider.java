/*
 * Provider returning the EditPasswordView that EditPasswordModule supplies, without caching it
 * itself.
 */
package app.editpassword.di;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view.EditPasswordView;

public final class EditPasswordViewProvider implements javax.inject.Provider {

    private final EditPasswordModule component;

    public EditPasswordViewProvider(EditPasswordModule component) {
        this.component = component;
    }

    public static EditPasswordViewProvider create(EditPasswordModule component) {
        return new EditPasswordViewProvider(component);
    }

    public static EditPasswordView provideView(EditPasswordModule instance) {
        // A null from the module's provideView fails here with NullPointerException rather than
        // later inside the presenter.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideView());
    }

    @Override
    public EditPasswordView get() {
        return provideView(component);
    }
}
