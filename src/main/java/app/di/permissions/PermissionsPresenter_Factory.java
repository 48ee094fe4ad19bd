package app.di.permissions;

import app.di.permissions.presenter.PermissionsPresenter;
import app.di.permissions.presenter.PermissionsPresenterImpl;

/**
 * Gets the PermissionsPresenter from the module, given a freshly built PermissionsPresenterImpl.
 */
public final class PermissionsPresenter_Factory implements g.a.a {
    private final PermissionsModule component;

    private final g.a.a<PermissionsPresenterImpl> presenterBuilder;

    public PermissionsPresenter_Factory(PermissionsModule component, g.a.a<PermissionsPresenterImpl> presenterBuilder) {
        this.component = component;
        this.presenterBuilder = presenterBuilder;
    }

    public static PermissionsPresenter_Factory create(PermissionsModule component, g.a.a<PermissionsPresenterImpl> presenterBuilder) {
        return new PermissionsPresenter_Factory(component, presenterBuilder);
    }

    /**
     * The module's result goes through e.a.b.d, which checks it before it is returned; the
     * implementation is resolved before the module is called.
     */
    public static PermissionsPresenter providePresenter(PermissionsModule instance, PermissionsPresenterImpl presenterBuilder) {
        return e.a.b.d(instance.providePresenter(presenterBuilder));
    }

    @Override
    public PermissionsPresenter get() {
        return providePresenter(component, presenterBuilder.get());
    }
}
