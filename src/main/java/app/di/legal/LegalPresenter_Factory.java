/*
 * Provides the LegalPresenter by having the held LegalModule convert an implementation into it.
 * Each get() pulls one LegalPresenterImpl from presenterBuilder and passes it to the module's
 * providePresenter.
 */
package app.di.legal;

import app.di.legal.presenter.LegalPresenter;
import app.di.legal.presenter.LegalPresenterImpl;

public final class LegalPresenter_Factory implements javax.inject.Provider {
    private final LegalModule component;

    private final javax.inject.Provider<LegalPresenterImpl> presenterBuilder;

    public LegalPresenter_Factory(LegalModule component, javax.inject.Provider<LegalPresenterImpl> presenterBuilder) {
        this.component = component;
        this.presenterBuilder = presenterBuilder;
    }

    public static LegalPresenter_Factory create(LegalModule component, javax.inject.Provider<LegalPresenterImpl> presenterBuilder) {
        return new LegalPresenter_Factory(component, presenterBuilder);
    }

    public static LegalPresenter providePresenter(LegalModule instance, LegalPresenterImpl presenterBuilder) {
        // If the module's providePresenter returns null, this throws NullPointerException instead
        // of handing null to callers.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenterBuilder));
    }

    @Override
    public LegalPresenter get() {
        return providePresenter(component, presenterBuilder.get());
    }
}
