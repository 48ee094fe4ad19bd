/*
 * Exposes the module's getRegisterView as a Provider. Each get() calls it again, and a null view
 * raises NullPointerException. RegisterComponent wraps this provider in DoubleCheck so the view is
 * fetched once per component.
 */
package app.userAccount.register.di;

import dagger.internal.Preconditions;

import io.dortatia.connect.userAccount.register.view.RegisterView;

import javax.inject.Provider;

public final class RegisterViewProvider implements Provider {
    private final RegisterModule registerModule;

    public RegisterViewProvider(RegisterModule registerModule) {
        this.registerModule = registerModule;
    }

    public static RegisterViewProvider create(RegisterModule registerModule) {
        return new RegisterViewProvider(registerModule);
    }

    public static RegisterView provideView(RegisterModule registerModule) {
        return Preconditions.checkNotNullFromProvides(registerModule.getRegisterView());
    }

    @Override
    public RegisterView get() {
        return provideView(this.registerModule);
    }
}
