/*
 * Turns a ForgotPasswordPresenterImpl into the ForgotPasswordPresenter interface by passing it
 * through ForgotPasswordModule.provideForgotPasswordPresenter. It shares its simple name with the
 * factory in app.userAccount.forgotPassword.di, which builds the impl this class receives in the
 * component.
 */
package forgotpassword.di;

import app.userAccount.forgotPassword.di.ForgotPasswordPresenter;
import app.userAccount.forgotPassword.di.ForgotPasswordPresenterImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ForgotPasswordPresenterFactory implements Provider<ForgotPasswordPresenter> {
  private final ForgotPasswordModule module;

  private final Provider<ForgotPasswordPresenterImpl> presenterProvider;

  public ForgotPasswordPresenterFactory(ForgotPasswordModule module, Provider<ForgotPasswordPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static ForgotPasswordPresenterFactory create(ForgotPasswordModule module, Provider<ForgotPasswordPresenterImpl> presenterProvider) {
    return new ForgotPasswordPresenterFactory(module, presenterProvider);
  }

  /**
   * The module decides what is returned for the impl; a null result throws a NullPointerException
   * instead of reaching the activity.
   */
  public static ForgotPasswordPresenter providePresenter(ForgotPasswordModule instance, ForgotPasswordPresenterImpl presenterImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideForgotPasswordPresenter(presenterImpl));
  }

  /**
   * Asks the impl provider on every get and caches nothing; in the component, DoubleCheck limits
   * this to one call.
   */
  @Override
  public ForgotPasswordPresenter get() {
    return providePresenter(module, presenterProvider.get());
  }
}
