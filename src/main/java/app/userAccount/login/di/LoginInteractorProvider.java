/*
 * Adapts LoginModule.providePresenter into a Provider. get() pulls a LoginPresenterImpl from the
 * wrapped provider and asks the module to expose it as a LoginPresenter. It caches nothing itself;
 * LoginComponent wraps it in DoubleCheck.
 */
package app.userAccount.login.di;

import f.a.a.n.e.login.presenter.LoginPresenter;
import f.a.a.n.e.login.presenter.LoginPresenterImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginInteractorProvider implements Provider {
    private final LoginModule loginModule;
    private final Provider<LoginPresenterImpl> presenterProvider;

    public LoginInteractorProvider(LoginModule loginModule, Provider<LoginPresenterImpl> presenterProvider) {
        this.loginModule = loginModule;
        this.presenterProvider = presenterProvider;
    }

    public static LoginInteractorProvider create(LoginModule loginModule, Provider<LoginPresenterImpl> presenterProvider) {
        return new LoginInteractorProvider(loginModule, presenterProvider);
    }

    /**
     * Throws NullPointerException if the module method returns null, rather than passing the null
     * on.
     */
    public static LoginPresenter providePresenter(LoginModule loginModule, LoginPresenterImpl presenterProvider) {
        return Preconditions.checkNotNullFromProvides(loginModule.providePresenter(presenterProvider));
    }

    @Override
    public LoginPresenter get() {
        return providePresenter(this.loginModule, this.presenterProvider.get());
    }
}
