/*
 * Asks the held PermissionsModule for a PermissionsView on every get() through
 * providePermissionsView. It keeps no cache; the component adds one by wrapping it.
 */
package app.di.permissions;

import io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view.PermissionsView;

public final class PermissionsView_Factory implements javax.inject.Provider {
    private final PermissionsModule component;

    public PermissionsView_Factory(PermissionsModule component) {
        this.component = component;
    }

    public static PermissionsView_Factory create(PermissionsModule component) {
        return new PermissionsView_Factory(component);
    }

    public static PermissionsView provideView(PermissionsModule instance) {
        // Throws NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePermissionsView());
    }

    @Override
    public PermissionsView get() {
        return provideView(component);
    }
}
