/*
 * Supplies the ExternalAuthView that ExternalAuthModule provides, so the component can hand that
 * view to the presenter factory.
 */
package externalauth.di;

import dagger.internal.Preconditions;
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthView;
import javax.inject.Provider;

public final class ActivityFactory implements Provider<ExternalAuthView> {
  private final ExternalAuthModule module;

  public ActivityFactory(ExternalAuthModule module) {
    this.module = module;
  }

  public static ActivityFactory create(ExternalAuthModule module) {
    return new ActivityFactory(module);
  }

  /**
   * Works without a factory instance; a null from provideExternalAuthView becomes a
   * NullPointerException from checkNotNullFromProvides rather than a returned null.
   */
  public static ExternalAuthView provideActivity(ExternalAuthModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideExternalAuthView());
  }

  @Override
  public ExternalAuthView get() {
    return provideActivity(module);
  }
}
