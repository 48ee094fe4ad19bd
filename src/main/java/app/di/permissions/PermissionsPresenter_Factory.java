/*
 * Provides the PermissionsPresenter by asking the held PermissionsModule to convert an
 * implementation. Each get() pulls one PermissionsPresenterImpl from presenterBuilder and hands it
 * to the module's providePresenter.
 */
package app.di.permissions;

import app.di.permissions.presenter.PermissionsPresenter;
import app.di.permissions.presenter.PermissionsPresenterImpl;

public final class PermissionsPresenter_Factory implements javax.inject.Provider {
    private final PermissionsModule component;

    private final javax.inject.Provider<PermissionsPresenterImpl> presenterBuilder;

    public PermissionsPresenter_Factory(PermissionsModule component, javax.inject.Provider<PermissionsPresenterImpl> presenterBuilder) {
        this.component = component;
        this.presenterBuilder = presenterBuilder;
    }

    public static PermissionsPresenter_Factory create(PermissionsModule component, javax.inject.Provider<PermissionsPresenterImpl> presenterBuilder) {
        return new PermissionsPresenter_Factory(component, presenterBuilder);
    }

    public static PermissionsPresenter providePresenter(PermissionsModule instance, PermissionsPresenterImpl presenterBuilder) {
        // A null returned by the module throws NullPointerException, so callers never receive
        // null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenterBuilder));
    }

    @Override
    public PermissionsPresenter get() {
        return providePresenter(component, presenterBuilder.get());
    }
}
