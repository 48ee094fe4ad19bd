/*
 * Exposes LoginModule.provideView as a Provider. Every get() calls the module again and rejects a
 * null view with NullPointerException, so any guarantee of a single view comes from the
 * DoubleCheck wrapper that LoginComponent puts around it.
 */
package app.userAccount.login.di;

import dagger.internal.Preconditions;

import io.dortatia.connect.userAccount.login.view.LoginView;

import javax.inject.Provider;

public final class LoginViewProvider implements Provider {
    private final LoginModule loginModule;

    public LoginViewProvider(LoginModule loginModule) {
        this.loginModule = loginModule;
    }

    public static LoginViewProvider create(LoginModule loginModule) {
        return new LoginViewProvider(loginModule);
    }

    public static LoginView provideView(LoginModule loginModule) {
        return Preconditions.checkNotNullFromProvides(loginModule.provideView());
    }

    @Override
    public LoginView get() {
        return provideView(this.loginModule);
    }
}
