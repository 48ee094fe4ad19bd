/*
 * Supplies the ForgotPasswordView that ForgotPasswordModule provides, giving the forgot-password
 * presenter factory its view.
 */
package forgotpassword.di;

import dagger.internal.Preconditions;
import io.dortatia.connect.userAccount.forgotPassword.view.ForgotPasswordView;
import javax.inject.Provider;

public final class ActivityFactory implements Provider<ForgotPasswordView> {
  private final ForgotPasswordModule module;

  public ActivityFactory(ForgotPasswordModule module) {
    this.module = module;
  }

  public static ActivityFactory create(ForgotPasswordModule module) {
    return new ActivityFactory(module);
  }

  /**
   * A null from provideForgotPasswordView becomes a NullPointerException from
   * checkNotNullFromProvides; nothing is cached here, so the component's DoubleCheck wrapper is
   * what limits the module to one call.
   */
  public static ForgotPasswordView provideActivity(ForgotPasswordModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideForgotPasswordView());
  }

  @Override
  public ForgotPasswordView get() {
    return provideActivity(module);
  }
}
