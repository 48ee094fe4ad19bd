/*
 * Turns a RegisterPresenter into the RegisterPresenterContract that RegisterActivity receives.
 * get() pulls a presenter from the wrapped provider and passes it to
 * RegisterModule.providePresenter. Nothing is cached here; RegisterComponent adds the DoubleCheck
 * caching.
 */
package app.userAccount.register.di;

import f.a.a.n.register.presenter.RegisterPresenter;
import f.a.a.n.register.presenter.RegisterPresenterContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterPresenterProvider implements Provider {
    private final RegisterModule registerModule;
    private final Provider<RegisterPresenter> presenterProvider;

    public RegisterPresenterProvider(RegisterModule registerModule, Provider<RegisterPresenter> presenterProvider) {
        this.registerModule = registerModule;
        this.presenterProvider = presenterProvider;
    }

    public static RegisterPresenterProvider create(RegisterModule registerModule, Provider<RegisterPresenter> presenterProvider) {
        return new RegisterPresenterProvider(registerModule, presenterProvider);
    }

    /**
     * Can be called directly with a ready presenter. If the module returns null, this raises
     * NullPointerException instead of returning it.
     */
    public static RegisterPresenterContract providePresenterView(RegisterModule registerModule, RegisterPresenter presenter) {
        return Preconditions.checkNotNullFromProvides(registerModule.providePresenter(presenter));
    }

    @Override
    public RegisterPresenterContract get() {
        return providePresenterView(this.registerModule, this.presenterProvider.get());
    }
}
