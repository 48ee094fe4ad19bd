/*
 * Turns a WelvaNixPresenter from the given provider into the WelvaNixController returned by
 * WelvaNixModule.providePresenter, exposed as a Provider.
 */
package app.welvanix.di;

import app.welvanix.presenter.WelvaNixController;
import app.welvanix.presenter.WelvaNixPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerFactory implements Provider<WelvaNixController> {
    private final WelvaNixModule module;

    private final Provider<WelvaNixPresenter> presenterProvider;

    public ControllerFactory(WelvaNixModule module, Provider<WelvaNixPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public WelvaNixController get() {
        // No caching here: each get asks presenterProvider again, and since PresenterFactory
        // builds a new presenter per call, only the DoubleCheck in WelvaNixComponent keeps it to
        // one.
        return provideController(module,
                presenterProvider.get());
    }

    public static ControllerFactory create(WelvaNixModule module,
                                           Provider<WelvaNixPresenter> presenterProvider) {
        return new ControllerFactory(module, presenterProvider);
    }

    public static WelvaNixController provideController(WelvaNixModule module, WelvaNixPresenter
            presenter) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(presenter));
    }
}
